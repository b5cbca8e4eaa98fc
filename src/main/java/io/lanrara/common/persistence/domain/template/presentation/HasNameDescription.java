/*
 * Template interface for a name string and a description string; the accessors throw
 * ClassTransformException until the class is transformed, and withName and withDescription each
 * set one value and return this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasNameDescription<T> extends ClassTransformTarget {

    default String getName() {
        throw new ClassTransformException();
    }

    default void setName(String name) {
        throw new ClassTransformException();
    }

    default String getDescription() {
        throw new ClassTransformException();
    }

    default void setDescription(String description) {
        throw new ClassTransformException();
    }

    default T withName(String name) {
        setName(name);
        // The unchecked cast is covered by the interface's SuppressWarnings.
        return (T) this;
    }

    default T withDescription(String description) {
        setDescription(description);
        return (T) this;
    }
}
