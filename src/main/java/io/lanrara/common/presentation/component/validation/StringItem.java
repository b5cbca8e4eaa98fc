/*
 * Holds optional minimum and maximum lengths for a text validation rule, with fluent setters that
 * return this item for chaining.
 */
package io.lanrara.common.presentation.component.validation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class StringItem implements ValidationItem {

    private Integer minLength;
    private Integer maxLength;

    public StringItem withMinLength(Integer minLength) {
        this.minLength = minLength;
        return this;
    }

    public StringItem withMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
        return this;
    }


    /**
     * Builds the copy through the fluent setters, so the two Integer bounds are shared by
     * reference, which their immutability allows.
     */
    @Override
    public StringItem clone() {
        return new StringItem()
                .withMinLength(this.minLength)
                .withMaxLength(this.maxLength);
    }

}
