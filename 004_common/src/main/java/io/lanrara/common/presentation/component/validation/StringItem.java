/*
 * Holds optional minimum and maximum lengths as a validation item. The with-setters change this
 * instance and return it for chaining, and clone rebuilds a new item with the same two bounds.
 */
package io.lanrara.common.presentation.component.validation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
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
     * Integer is immutable, so later setters on either copy never affect the other.
     */
    @Override
    public StringItem clone() {
        return new StringItem().withMinLength(this.minLength).withMaxLength(this.maxLength);
    }
}
