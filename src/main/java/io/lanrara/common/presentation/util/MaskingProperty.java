/*
 * Holds one immutable pair of masking type and padding. Its value equality lets MaskingHelper skip
 * an option that is already registered for a field.
 */
package io.lanrara.common.presentation.util;

import io.lanrara.common.presentation.type.MaskingType;

import java.io.Serializable;
import java.util.Objects;

/**
 * One masking option of an entity property: the type and the number of characters left readable.
 */
public class MaskingProperty implements Serializable {

    private final MaskingType type;
    private final int padding;

    public MaskingProperty(MaskingType type, int padding) {
        this.type = type;
        this.padding = padding;
    }

    public MaskingType getType() {
        return type;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public boolean equals(Object o) {
        // Options are equal when they have the same type constant and padding. The pattern match
        // makes null or any other class unequal.
        return o instanceof MaskingProperty that && type == that.type && padding == that.padding;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so the two stay consistent.
        return Objects.hash(type, padding);
    }
}
