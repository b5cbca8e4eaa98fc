/*
 * Template interface for a password string; the accessors throw ClassTransformException until the
 * class is transformed, and withPassword stores the string exactly as passed and returns this as
 * T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasPassword<T> extends ClassTransformTarget {

    default String getPassword() {
        throw new ClassTransformException();
    }

    default void setPassword(String password) {
        throw new ClassTransformException();
    }

    default T withPassword(String password) {
        setPassword(password);
        return (T) this;
    }
}
