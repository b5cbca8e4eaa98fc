/*
 * Adds a nullable Boolean includeNullUrl criterion to HasUrl; its default getter returns null and
 * its setter discards the value, so withIncludeNullUrl only takes effect where an implementer
 * overrides the pair.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;

public interface UrlSearchForm<T> extends HasUrl<T>, ClassTransformTarget {


  /**
   * 검색조건 : null URL
   */
  default Boolean getIncludeNullUrl() {
    return null;
  }

  default void setIncludeNullUrl(Boolean includeNullUrl) {
  }

  default T withIncludeNullUrl(Boolean includeNullUrl) {
    setIncludeNullUrl(includeNullUrl);
    return (T) this;
  }

}
