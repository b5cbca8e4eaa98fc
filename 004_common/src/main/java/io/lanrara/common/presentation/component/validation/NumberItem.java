/*
 * Holds optional lower and upper BigDecimal bounds as a validation item. The with-setters change
 * this instance and return it, so calls can be chained, and clone starts from an empty item and
 * copies both bounds across.
 */
package io.lanrara.common.presentation.component.validation;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class NumberItem implements ValidationItem {
    private BigDecimal minValue;
    private BigDecimal maxValue;

    public NumberItem withMinValue(BigDecimal minValue) {
        this.minValue = minValue;
        return this;
    }
    public NumberItem withMaxValue(BigDecimal maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    /**
     * Copying the references is enough here, because BigDecimal is immutable.
     */
    @Override
    public NumberItem clone() {
        return new NumberItem().withMinValue(this.minValue).withMaxValue(this.maxValue);
    }
}
