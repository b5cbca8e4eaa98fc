package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * A searchable name that is also searched on "nameConsonant" and "namePhoneme".
 */
@SuppressWarnings("unchecked")
public interface FullTextName<T> extends SearchableName<T>, ClassTransformTarget {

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
