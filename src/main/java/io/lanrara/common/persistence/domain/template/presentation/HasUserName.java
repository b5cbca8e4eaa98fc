/*
 * Declares a user name getter and setter whose defaults throw ClassTransformException unless
 * overridden. withUserName sets the value and returns this cast to T for chaining.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasUserName<T> extends ClassTransformTarget {

    default String getUserName() {
        throw new ClassTransformException();
    }

    default void setUserName(String userName) {
        throw new ClassTransformException();
    }

    default T withUserName(String userName) {
        setUserName(userName);
        return (T) this;
    }
}
