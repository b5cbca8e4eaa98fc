/*
 * Mixin whose defaults report not hidden and ignore setHidden; withHidden calls setHidden and
 * returns this cast to T for chaining.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasHidden<T> extends ClassTransformTarget {
  default boolean isHidden(){
    return false;
  }
  default void setHidden(Boolean hidden){

  };
  default T withHidden(Boolean hidden){
    setHidden(hidden);
    return (T) this;
  }
}
