/*
 * Mixin for a template path string: the defaults return null and ignore writes, and
 * withTemplatePath sets the value, then returns this cast to T.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasTemplatePath<T> extends ClassTransformTarget {
  default String getTemplatePath() {
    return null;
  }

  default void setTemplatePath(String templatePath) {

  }
  default T withTemplatePath(String templatePath){
    setTemplatePath(templatePath);
    return (T) this;
  }
}
