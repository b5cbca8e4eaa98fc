/*
 * Holds optional lower and upper BigDecimal bounds for a numeric validation rule, with fluent
 * setters that return this item so calls can be chained.
 */
package io.lanrara.common.presentation.component.validation;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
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
     * Builds the copy through the fluent setters, so both bounds are shared by reference, which
     * immutable BigDecimal values allow.
     */
    @Override
    public NumberItem clone() {
        return new NumberItem()
                .withMinValue(this.minValue)
                .withMaxValue(this.maxValue);
    }
}
