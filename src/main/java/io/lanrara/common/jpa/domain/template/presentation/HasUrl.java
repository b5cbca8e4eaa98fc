package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Url 등록이 필요한 {@link DataClass} 에 transform 한다.
 */
public interface HasUrl<T> extends ClassTransformTarget {
  /**
   * By default the URL is null and setUrl is ignored, unless an implementing class overrides them.
   */
  default String getUrl() {
    return null;
  }

  default void setUrl(String url) {

  }

  default T withUrl(String url) {
    setUrl(url);
    return (T) this;
  }
}
