package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.util.StringUtil;

/**
 * HasTags interface 는 저장하고 싶은 tags 를 가지는 dataClass 에서 사용합니다.
 *
 * > 즉 데이터 생성시 tag 를 저장하고 싶을 때 사용하는 extends 된 class TransformTarget 입니다. include 하시면 tags 항목이 자동으로
 * 생성됩니다. Enhancement
 * 
 *
 */
public interface HasTags<T> extends ClassTransformTarget {
  /**
   * entity table 의 tags 를 가져오는 getter
   */
  default String[] getTags() {
    return null;
  }

  /**
   * entity table 의 tags column 을 setting 하는 setter
   *
   */
  default void setTags(String... tag) {

  }

  /**
   * Calling withTags() with no arguments passes an empty array, not null.
   */
  default T withTags(String... tags) {
    setTags(tags);
    return (T) this;
  }

  /**
   * Joins the getTags() values using "," as the separator.
   */
  default String getInlineTags() {
    return StringUtil.mergeWithSplitCode(",", getTags());
  }

}
