/*
 * Mixin for a display template path. By default the getter returns null and the setter does
 * nothing. withTemplatePath sets the path and returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface DisplayTemplate<T> extends ClassTransformTarget {

    default String getTemplatePath() {
        return null;
    }

    default void setTemplatePath(String templatePath) {
    }

    default T withTemplatePath(String templatePath) {
        setTemplatePath(templatePath);
        return (T) this;
    }
}
