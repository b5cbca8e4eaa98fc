/*
 * Mixin for a label string. The default accessors throw ClassTransformException unless the
 * implementing class overrides them, and withLabel returns this cast to T for chaining.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasLabel<T> extends ClassTransformTarget {

    default String getLabel() {
        throw new ClassTransformException();
    }

    default void setLabel(String label) {
        throw new ClassTransformException();
    }

    default T withLabel(String label) {
        this.setLabel(label);
        return (T) this;
    }

}
