/*
 * Declares tag accessors whose defaults throw ClassTransformException unless an implementing class
 * overrides them. withTags calls the setter and returns this cast to T for chaining, and
 * getInlineTags hands the current tags to StringUtil.mergeWithSplitCode with a comma.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import io.lanrara.common.util.StringUtil;

public interface HasTags<T> extends ClassTransformTarget {

    default String[] getTags() {
        throw new ClassTransformException();
    }

    default void setTags(String... tag) {
        throw new ClassTransformException();
    }

    default T withTags(String... tags) {
        setTags(tags);
        return (T) this;
    }

    default String getInlineTags() {
        return StringUtil.mergeWithSplitCode(",", getTags());
    }
}
