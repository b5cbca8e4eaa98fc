package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * DataClass 에서 사용되는 id 가 UUID 를 활용하고 싶을때 사용하는 interface (기본) 범위를 인자로 제한할 수 있게 하기 위한 marker.
 * <p>
 * HasId 와 대부분 같지만 id 가 UUID 인 경우 HasId 의 범위를 좁히기 위해 사용함.
 *
 *
 */
public interface HasUUID<T> extends ClassTransformTarget {
  /**
   * Returns String, so this cannot be mixed with HasId, whose getId returns Long.
   */
  default String getId() {
    return null;
  }

  default void setId(String id) {

  }

  default T withId(String id) {
    setId(id);
    return (T) this;
  }


}
