package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.math.NumberUtils;

@EqualsAndHashCode(callSuper = false)
@Data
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

    public Integer getIntegerValue() {
        // inputValue wins over value. toInt returns 0 when a creatable string does not parse as an
        // int, so "1.5" or "3000000000" both yield 0, not null.
        if (NumberUtils.isCreatable(this.getInputValue())) {
            return NumberUtils.toInt(this.getInputValue());
        }
        return NumberUtils.isCreatable(this.getValue()) ? NumberUtils.toInt(this.getValue()) : null;
    }

    public Long getLongValue() {
        if (NumberUtils.isCreatable(this.getInputValue())) {
            return NumberUtils.toLong(this.getInputValue());
        }
        return NumberUtils.isCreatable(this.getValue()) ? NumberUtils.toLong(this.getValue()) : null;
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
        // A parsable input value takes priority. Only when it is missing or not numeric does the
        // stored value apply.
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
        // Only LONG yields a Long. Every other type yields an Integer. A null type throws here.
        if (this.getType().equals(PresentationFieldType.LONG)) {
            return NumberUtils.isCreatable(this.getInputValue()) ? NumberUtils.toLong(this.getInputValue()) : null;
        }
        return NumberUtils.isCreatable(this.getInputValue()) ? NumberUtils.toInt(this.getInputValue()) : null;
    }

    @Override
    public void setObjectInputValue(Object value) {
        // Null clears the input, and any other value is stored in its string form.
        if (value == null) {
            this.setInputValue(null);
        } else {
            this.setInputValue(String.valueOf(value));
        }
    }

    @Override
    public NumericField clone() {
        return super.clone(new NumericField().withMaxValue(this.getMaxValue()).withMinValue(this.getMinValue()).withUseStep(this.isUseStep()).withStepValue(this.getStepValue()));
    }
}
