/*
 * Numeric form field whose value is read as an Integer, or as a Long when its type is LONG,
 * preferring a parsable input string over the stored value. getObjectValue tries
 * getObjectInputValue first and then the typed getters, which parse the input and then the value.
 * setObjectInputValue writes the value back as a string. minValue, maxValue, useStep and stepValue
 * are only configuration here, and RangeSearchField adds the derived Until property name.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.math.NumberUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class NumericField extends Field<NumericField, Object> implements RangeSearchField {
    protected Integer minValue;
    protected Integer maxValue;
    protected boolean useStep;
    protected Integer stepValue;

    public NumericField() {
        this.type = PresentationFieldType.INTEGER;
    }

    public NumericField(PresentationFieldType type) {
        this.type = type;
    }

    /**
     * A parsable input value wins over the stored value. A value that cannot be parsed as an int,
     * for example "1.5" or an out-of-range number, yields null.
     */
    public Integer getIntegerValue() {
        Integer input = parseInteger(getInputValue());
        if (input != null) {
            return input;
        }
        return parseInteger(getValue());
    }

    /**
     * Uses the same fallback as getIntegerValue but with Long, so a number such as 3000000000 that
     * overflows int still parses here.
     */
    public Long getLongValue() {
        Long input = parseLong(getInputValue());
        if (input != null) {
            return input;
        }
        return parseLong(getValue());
    }

    public NumericField withMinValue(Integer minValue) {
        this.minValue = minValue;
        return this;
    }

    public NumericField withMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public NumericField withUseStep(boolean useStep) {
        this.useStep = useStep;
        return this;
    }

    public NumericField withStepValue(Integer stepValue) {
        this.stepValue = stepValue;
        return this;
    }

    @Override
    public Object getObjectValue() {
        // For a LONG field with input "abc" and stored value "42", the input gives null here, and
        // getLongValue then returns 42 from the stored value.
        Object value = getObjectInputValue();
        if (value != null) return value;

        if (getType().equals(PresentationFieldType.LONG)) {
            return getLongValue();
        }
        return getIntegerValue();
    }

    @Override
    public Object getObjectInputValue() {
        if (getType().equals(PresentationFieldType.LONG)) {
            // isCreatable accepts forms such as "1.5" that the parse then rejects, so these still
            // end as null; a null input is not creatable and returns null before any parsing.
            return NumberUtils.isCreatable(getInputValue()) ? parseLong(getInputValue()) : null;
        }
        return NumberUtils.isCreatable(getInputValue()) ? parseInteger(getInputValue()) : null;
    }

    private static Integer parseInteger(String text) {
        try {
            // Integer.valueOf(null) throws NumberFormatException, so null text also maps to null.
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long parseLong(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void setObjectInputValue(Object value) {
        if (value == null) {
            // Handled separately so that a null value clears the input instead of storing the text
            // "null" from String.valueOf.
            setInputValue(null);
        }
        else setInputValue(String.valueOf(value));
    }

    @Override
    public NumericField clone() {
        return super.clone(new NumericField()
                .withMaxValue(getMaxValue())
                .withMinValue(getMinValue())
                .withUseStep(isUseStep())
                .withStepValue(getStepValue())
        );
    }
}
