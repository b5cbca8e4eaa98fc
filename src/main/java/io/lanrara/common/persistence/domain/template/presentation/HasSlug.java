/*
 * Describes an object with a slug. The accessor defaults throw ClassTransformException until
 * overridden, and HasSlugImpl provides the field.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasSlug<T> extends ClassTransformTarget {
    default String getSlug() {
        throw new ClassTransformException();
    }

    default void setSlug(String slug) {
        throw new ClassTransformException();
    }

    /**
     * Sets the slug and returns this cast to T for chaining.
     */
    default T withSlug(String slug) {
        setSlug(slug);
        return (T) this;
    }
}
