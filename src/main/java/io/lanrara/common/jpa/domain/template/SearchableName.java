package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Entities whose name is searched, on "name" and "searchableName".
 */
@SuppressWarnings("unchecked")
public interface SearchableName<T> extends ClassTransformTarget {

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
