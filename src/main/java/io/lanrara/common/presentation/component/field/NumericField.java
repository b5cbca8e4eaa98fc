/*
 * Backs a numeric form field whose type decides whether text input is read as a Long (LONG) or an
 * Integer (any other type, INTEGER by default), with optional min, max and step settings. The text
 * inputValue is primary: getObjectInputValue parses it by type, and getObjectValue returns that
 * result, falling back to the typed getters only when it is null. Those getters try inputValue and
 * then value. setObjectInputValue writes back through text, so values move between the two forms
 * as strings.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.NumberUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class NumericField extends Field<NumericField, Object> implements RangeSearchField {

    /**
     * Bounds and step are plain settings; no method here checks a value against them.
     */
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

    public Integer getIntegerValue() {
        // inputValue wins over value. A value that is no int, such as "1.5" or "3000000000", counts as
        // none.
        Integer input = NumberUtil.getInteger(this.getInputValue());
        return input != null ? input : NumberUtil.getInteger(this.getValue());
    }

    /**
     * Same order as getIntegerValue: the parsed inputValue first, then value only when that parse
     * gives null.
     */
    public Long getLongValue() {
        Long input = NumberUtil.getLong(this.getInputValue());
        return input != null ? input : NumberUtil.getLong(this.getValue());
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

    /**
     * Example: type LONG with inputValue "42" returns 42L at once; with no usable input it calls
     * getLongValue, which tries inputValue again and then value.
     */
    @Override
    public Object getObjectValue() {
        Object value = this.getObjectInputValue();
        if (value != null) {
            return value;
        }

        if (this.getType().equals(PresentationFieldType.LONG)) {
            return this.getLongValue();
        }

        return this.getIntegerValue();
    }

    @Override
    public Object getObjectInputValue() {
        // Only LONG parses as Long; every other type, including the default INTEGER, parses as
        // Integer.
        if (this.getType().equals(PresentationFieldType.LONG)) {
            return NumberUtil.getLong(this.getInputValue());
        }
        return NumberUtil.getInteger(this.getInputValue());
    }

    @Override
    public void setObjectInputValue(Object value) {
        // Values are stored as text, so 42L becomes "42" and is parsed again by type when read;
        // null clears the input.
        if (value == null) {
            this.setInputValue(null);
        } else {
            this.setInputValue(String.valueOf(value));
        }
    }

    /**
     * The no-arg constructor gives the new instance type INTEGER before super.clone runs; only
     * min, max, the step flag and the step value are passed here.
     */
    @Override
    public NumericField clone() {
        return super.clone(new NumericField().withMaxValue(this.getMaxValue()).withMinValue(this.getMinValue()).withUseStep(this.isUseStep()).withStepValue(this.getStepValue()));
    }
}
