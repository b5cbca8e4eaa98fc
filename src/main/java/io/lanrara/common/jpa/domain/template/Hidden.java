/*
 * Mixin for a hidden flag. The getter is primitive and defaults to false. The setter takes a
 * Boolean and does nothing by default.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface Hidden<T> extends ClassTransformTarget {

    default boolean isHidden() {
        return false;
    }

    default void setHidden(Boolean hidden) {
    }

    default T withHidden(Boolean hidden) {
        setHidden(hidden);
        return (T) this;
    }
}
