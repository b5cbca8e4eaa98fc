/*
 * Template interface for a user id held as a Long, so the value may be null; its accessors throw
 * ClassTransformException until the class is transformed.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasUserId<T> extends ClassTransformTarget {

    default Long getUserId() {
        throw new ClassTransformException();
    }

    default void setUserId(Long userId) {
        throw new ClassTransformException();
    }

    /**
     * Chaining form of setUserId.
     */
    default T withUserId(Long userId) {
        setUserId(userId);
        return (T) this;
    }
}
