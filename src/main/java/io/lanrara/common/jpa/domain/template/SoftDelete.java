package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Soft removal: SoftDeleteImpl's state archives a row instead of deleting it and hides archived
 * rows. Untransformed, an entity is active and never archived.
 */
@SuppressWarnings("unchecked")
public interface SoftDelete<T> extends ClassTransformTarget {

    default boolean isActive() {
        return true;
    }

    default void setActive(Boolean active) {
    }

    default boolean isArchived() {
        return false;
    }

    default void setArchived(Boolean archived) {
    }

    default T withActive(Boolean active) {
        setActive(active);
        return (T) this;
    }
}
