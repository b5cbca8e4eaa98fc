/*
 * Lets a class carry a name. Unless overridden, getName returns null and setName ignores its
 * argument.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface HasName<T> extends ClassTransformTarget {

    default String getName() {
        return null;
    }

    default void setName(String name) {
    }

    default T withName(String name) {
        setName(name);
        return (T) this;
    }
}
