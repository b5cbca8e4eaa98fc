/*
 * Lets a class carry an array of tags. By default there is nothing to read: the getter returns
 * null and the setter ignores its input.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface TagsMapping<T> extends ClassTransformTarget {

    default String[] getTags() {
        return null;
    }

    default void setTags(String[] tags) {
    }

    /**
     * Sets the tags, then returns this as T.
     */
    default T withTags(String[] tags) {
        setTags(tags);
        return (T) this;
    }
}
