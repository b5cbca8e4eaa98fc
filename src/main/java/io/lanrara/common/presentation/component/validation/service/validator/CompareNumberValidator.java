/*
 * Checks that a field's numeric input lies within optional, inclusive lower and upper bounds taken
 * from the properties map. Each bound is a literal number or, when its IS_PROPERTY flag is true,
 * another field's property name whose input becomes the bound. A missing or non-numeric bound is
 * skipped, and the first failing bound throws for the checked field.
 */
package io.lanrara.common.presentation.component.validation.service.validator;

import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;
import io.lanrara.common.util.NumberUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Service;

@Service("rcmCompareNumberValidator")
public class CompareNumberValidator implements Validator {

    /**
     * Keys of the properties map; only the first array element is read, and flags go through
     * BooleanUtils.toBoolean, so "true", "yes" or "on" enable them.
     */
    public static final String MIN_VALUE = "MIN_VALUE";
    public static final String MIN_VALUE_IS_PROPERTY = "MIN_VALUE_IS_PROPERTY";
    public static final String MAX_VALUE = "MAX_VALUE";
    public static final String MAX_VALUE_IS_PROPERTY = "MAX_VALUE_IS_PROPERTY";

    @Override
    public void validate(Collection<Field<?, ?>> fields, Field<?, ?> field, Map<String, String[]> properties) throws ValidateItemException {
        String value = field.getInputValue();

        BigDecimal number = NumberUtil.getBigDecimal(value, null);
        String minValue = null;
        String maxValue = null;

        if (properties.containsKey(MIN_VALUE)) {
            minValue = properties.get(MIN_VALUE)[0];
        }
        if (properties.containsKey(MAX_VALUE)) {
            maxValue = properties.get(MAX_VALUE)[0];
        }

        // When flagged, the bound names another field whose input value is used instead
        if (properties.containsKey(MIN_VALUE_IS_PROPERTY) && BooleanUtils.toBoolean(properties.get(MIN_VALUE_IS_PROPERTY)[0])) {
            // The first field with a matching name wins; if none matches, minValue keeps the name
            // itself, which normally fails the numeric check below, so no bound applies.
            for (Field<?, ?> f : fields) {
                if (f.getPropertyName().equals(minValue)) {
                    minValue = f.getInputValue();
                    break;
                }
            }
        }
        if (properties.containsKey(MAX_VALUE_IS_PROPERTY) && BooleanUtils.toBoolean(properties.get(MAX_VALUE_IS_PROPERTY)[0])) {
            for (Field<?, ?> f : fields) {
                if (f.getPropertyName().equals(maxValue)) {
                    maxValue = f.getInputValue();
                    break;
                }
            }
        }

        if (minValue != null && NumberUtils.isCreatable(minValue)) {
            BigDecimal minNumber = new BigDecimal(minValue);
            // Inclusive: with MIN_VALUE "10", input "10" passes but "9.5" compares at -1 and
            // throws; a null number fails any bound that is applied.
            if (number == null || number.compareTo(minNumber) < 0) {
                throw new ValidateItemException(field.getPropertyName(),
                        MessageSourceHelper.getMessage("message.error.value.should.be.greater.than.compare.number", new Object[]{minValue}));
            }
        }

        if (maxValue != null && NumberUtils.isCreatable(maxValue)) {
            BigDecimal maxNumber = new BigDecimal(maxValue);
            // Same inclusive rule as the lower bound: a value equal to maxValue passes.
            if (number == null || number.compareTo(maxNumber) > 0) {
                throw new ValidateItemException(field.getPropertyName(),
                        MessageSourceHelper.getMessage("message.error.value.should.be.smaller.than.compare.number", new Object[]{maxValue}));
            }
        }

    }
}
