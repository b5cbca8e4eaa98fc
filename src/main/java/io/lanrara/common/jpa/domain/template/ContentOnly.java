/*
 * Mixin for a bare content string. The getter defaults to null, the setter does nothing, and
 * withContent sets the value and returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface ContentOnly<T> extends ClassTransformTarget {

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
