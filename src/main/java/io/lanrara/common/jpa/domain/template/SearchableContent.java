/*
 * Mixin for searched content. By default the getter returns null and the setter does nothing. A
 * class that also implements ContentOnly or Contents must override getContent and setContent
 * itself.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Entities whose content is searched.
 */
@SuppressWarnings("unchecked")
public interface SearchableContent<T> extends ClassTransformTarget {

    default String getContent() {
        return null;
    }

    default void setContent(String content) {
    }

    default T withContent(String content) {
        setContent(content);
        return (T) this;
    }
}
