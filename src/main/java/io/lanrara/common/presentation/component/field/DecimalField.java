/*
 * Numeric field whose stored and input values are strings, converted to BigDecimal only when read.
 * Object reads prefer the input value and fall back to the stored value; each returns null when
 * the text is empty or not a number that NumberUtils can create. Bounds, step, scale and rounding
 * mode are only held and passed on by clone; this class does not apply them itself.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.JavaFieldType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class DecimalField extends Field<DecimalField, BigDecimal> {
    protected BigDecimal minValue;
    protected BigDecimal maxValue;
    protected boolean useStep;
    protected BigDecimal stepValue;

    /**
     * Defaults are scale 0 and HALF_UP, and clone copies both.
     */
    protected int scale = 0;
    protected RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * A null type, or one whose Java type is not BIG_DECIMAL, falls back to DECIMAL, so type
     * always maps to BigDecimal.
     */
    public DecimalField(PresentationFieldType type) {
        if (type == null || !type.getJavaFieldType().equals(JavaFieldType.BIG_DECIMAL)) {
            type = PresentationFieldType.DECIMAL;
        }
        this.type = type;
    }

    public BigDecimal getBigDecimalValue() {
        String value = this.getValue();
        if (StringUtils.isNotEmpty(value) && NumberUtils.isCreatable(value)) {
            return toBigDecimal(value);
        }

        return null;
    }

    public DecimalField withMinValue(BigDecimal minValue) {
        this.minValue = minValue;
        return this;
    }

    public DecimalField withMaxValue(BigDecimal maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public DecimalField withUseStep(boolean useStep) {
        this.useStep = useStep;
        return this;
    }

    public DecimalField withStepValue(BigDecimal stepValue) {
        this.stepValue = stepValue;
        return this;
    }

    public DecimalField withScale(int scale) {
        this.scale = scale;
        return this;
    }

    public DecimalField withRoundingMode(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
        return this;
    }

    @Override
    public BigDecimal getObjectValue() {
        BigDecimal value = getObjectInputValue();
        if (value != null) {
            return value;
        }

        return getBigDecimalValue();
    }

    @Override
    public BigDecimal getObjectInputValue() {
        // Reads the inputValue field directly rather than through a getter.
        if (StringUtils.isNotEmpty(inputValue) && NumberUtils.isCreatable(inputValue)) {
            return toBigDecimal(inputValue);
        }

        return null;
    }

    @Override
    public void setObjectInputValue(BigDecimal value) {
        this.setInputValue(value);
    }

    /**
     * NumberUtils.isCreatable accepts forms that the BigDecimal constructor rejects, such as hex
     * or type suffixes. For example, "0x1A" fails the constructor, createNumber yields 26, and the
     * result is 26; "1.5f" becomes 1.5.
     */
    private static BigDecimal toBigDecimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return new BigDecimal(NumberUtils.createNumber(text).toString());
        }
    }

    @Override
    public DecimalField clone() {
        // The type is passed back to the constructor, which checks it again.
        return super.clone(new DecimalField(this.getType())
                .withMaxValue(this.getMaxValue())
                .withMinValue(this.getMinValue())
                .withStepValue(this.getStepValue())
                .withUseStep(this.isUseStep())
                .withScale(this.getScale())
                .withRoundingMode(this.getRoundingMode())
        );
    }

    /**
     * A null clears the input. Otherwise BigDecimal's toString is used, which may give exponent
     * form such as "1E+3", and that text still parses back.
     */
    public void setInputValue(BigDecimal value) {
        if (value != null) {
            super.setInputValue(String.valueOf(value));
        } else {
            super.setInputValue(null);
        }
    }
}
