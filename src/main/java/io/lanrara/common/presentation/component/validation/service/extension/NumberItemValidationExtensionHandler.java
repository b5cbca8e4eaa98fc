/*
 * Checks that a numeric field's input lies between a lower and an upper bound.
 * createValidationItem builds one NumberItem per numeric field, reading the bounds from the
 * annotation's minLength and maxLength texts. validateItem later parses the field's input and
 * compares it with those bounds. A failed check throws ValidateItemException with a localized
 * message; the inherited validate records it under the field's property name.
 */
package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.NumberItem;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;
import io.lanrara.common.util.NumberUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * NumberItem유효성 처리처리 확장기능 핸들러
 */
@RegisterExtensionHandler(manager = FormValidationExtensionManager.MANAGER, priority = 200)
public class NumberItemValidationExtensionHandler extends AbstractFormValidationExtensionHandler {
	private static final String MIN_VALUE_ERRORMESSAGE = "error.message.field.minvalue";
	private static final String MAX_VALUE_ERRORMESSAGE = "error.message.field.maxvalue";

	/** (non-Javadoc)
	 * @see io.lanrara.common.presentation.component.validation.service.extension.AbstractFormValidationExtensionHandler#validateItem(java.util.Collection, io.lanrara.common.presentation.component.field.Field, io.lanrara.common.presentation.component.validation.ValidationItem)
	 */
	@Override
	public void validateItem(Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) throws ValidateItemException {
		// Only NumberItem entries are checked; any other item passes untouched.
		if (item instanceof NumberItem) {
			String propertyName = field.getPropertyName();
			NumberItem ni = (NumberItem) item;
			BigDecimal minValue = ni.getMinValue();
			BigDecimal maxValue = ni.getMaxValue();
			String inputValue = field.getInputValue();
			// A missing value counts as below any minimum. With no minimum it passes, and the
			// maximum is never checked for null. An empty string is not null, so it goes on to the
			// parsing branch.
			if (inputValue == null) {
				if (minValue != null) {
					throw new ValidateItemException(propertyName, MessageSourceHelper.getMessage(MIN_VALUE_ERRORMESSAGE, new Object[]{field.getName(), minValue}));
				}
			} else {
				BigDecimal v = NumberUtil.getBigDecimal(inputValue);
				// Bounds are inclusive: with min 1 and max 10, inputs "1" and "10" pass. Input "0"
				// fails here and the message gets the field name and 1.
				if (minValue != null && NumberUtil.isLess(v, minValue)) {
					throw new ValidateItemException(propertyName, MessageSourceHelper.getMessage(MIN_VALUE_ERRORMESSAGE, new Object[]{field.getName(), minValue}));
				}
				
				// The minimum is tested first, so a value can only report one error. For example,
				// with max 10, input "12" gets the max-value message with the field name and 10.
				if (maxValue != null && NumberUtil.isGreater(v, maxValue)) {
					throw new ValidateItemException(propertyName, MessageSourceHelper.getMessage(MAX_VALUE_ERRORMESSAGE, new Object[]{field.getName(), maxValue}));
				}
			}
		}
	}

	/** (non-Javadoc)
	 * @see io.lanrara.common.presentation.component.validation.service.extension.FormValidationExtensionHandler#createValidationItem(ExtensionResultHolder, io.lanrara.common.presentation.component.field.Field, io.lanrara.common.presentation.annotation.AdminField)
	 */
	@Override
	public ExtensionResultStatusType createValidationItem(ExtensionResultHolder<List<ValidationItem>> erh, Field<?, ?> field, AdminField adminField) {
		// On numeric fields, the annotation's minLength and maxLength are read as value bounds. At
		// least one of them must parse as a number; blank or non-numeric text is skipped.
		if (field.getType().getJavaFieldType().isNumeric() && (NumberUtils.isCreatable(adminField.minLength()) || NumberUtils.isCreatable(adminField.maxLength()))) {
			List<ValidationItem> validationItems = erh.getResult();

			// NumberItem 유효성 검증을 위한 minValue/maxValue 설정
			NumberItem item = new NumberItem();
			// Each bound is set on its own, so minLength "0" with an empty maxLength gives an item
			// with min 0 and no maximum.
			if (NumberUtils.isCreatable(adminField.minLength())) {
				item.setMinValue(NumberUtil.getBigDecimal(adminField.minLength()));
			}

			if (NumberUtils.isCreatable(adminField.maxLength())) {
				item.setMaxValue(NumberUtil.getBigDecimal(adminField.maxLength()));
			}

			validationItems.add(item);
			erh.setResult(validationItems);

			return ExtensionResultStatusType.HANDLED_CONTINUE;
		}

		return ExtensionResultStatusType.NOT_HANDLED;
	}
}
