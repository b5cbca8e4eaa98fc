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
     * The input value wins over the stored value. isCreatable also accepts values that toInt
     * cannot parse. For example, "1.5" or an out-of-range number passes the check and then yields
     * 0.
     */
    public Integer getIntegerValue() {
        if (NumberUtils.isCreatable(getInputValue())) {
            return NumberUtils.toInt(getInputValue());
        }
        return NumberUtils.isCreatable(getValue()) ? NumberUtils.toInt(getValue()) : null;
    }

    public Long getLongValue() {
        if (NumberUtils.isCreatable(getInputValue())) {
            return NumberUtils.toLong(getInputValue());
        }
        return NumberUtils.isCreatable(getValue()) ? NumberUtils.toLong(getValue()) : null;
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
        // A parsable input is returned first. Only otherwise does this fall back to the stored
        // value.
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
            return NumberUtils.isCreatable(getInputValue()) ? NumberUtils.toLong(getInputValue()) : null;
        }
        return NumberUtils.isCreatable(getInputValue()) ? NumberUtils.toInt(getInputValue()) : null;
    }

    @Override
    public void setObjectInputValue(Object value) {
        // Null clears the input instead of storing the text "null".
        if (value == null) {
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
