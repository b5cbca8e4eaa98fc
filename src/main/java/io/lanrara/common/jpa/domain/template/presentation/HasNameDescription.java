/*
 * Lets a class carry a name and a short description. Unless overridden, getters return null and
 * setters store nothing.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface HasNameDescription<T> extends ClassTransformTarget {

    default String getName() {
        return null;
    }

    default void setName(String name) {
    }

    default String getDescription() {
        return null;
    }

    default void setDescription(String description) {
    }

    /**
     * Sets the name, then returns this as T so withDescription can follow.
     */
    default T withName(String name) {
        setName(name);
        return (T) this;
    }

    default T withDescription(String description) {
        setDescription(description);
        return (T) this;
    }
}
