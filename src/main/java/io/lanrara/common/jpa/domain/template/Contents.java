/*
 * Mixin for a title and content pair. By default both getters return null and both setters do
 * nothing. The with methods chain by returning this cast to T.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface Contents<T> extends ClassTransformTarget {

    default String getTitle() {
        return null;
    }

    default void setTitle(String title) {
    }

    default String getContent() {
        return null;
    }

    default void setContent(String content) {
    }

    default T withTitle(String title) {
        setTitle(title);
        return (T) this;
    }

    default T withContent(String content) {
        setContent(content);
        return (T) this;
    }
}
