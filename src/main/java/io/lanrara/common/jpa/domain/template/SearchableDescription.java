/*
 * Mixin for a searched description. By default the getter returns null and the setter does
 * nothing. A class that also implements an interface with a description default must override
 * these accessors.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Entities whose description is searched.
 */
@SuppressWarnings("unchecked")
public interface SearchableDescription<T> extends ClassTransformTarget {

    default String getDescription() {
        return null;
    }

    default void setDescription(String description) {
    }

    default T withDescription(String description) {
        setDescription(description);
        return (T) this;
    }
}
