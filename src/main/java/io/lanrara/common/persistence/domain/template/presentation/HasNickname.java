/*
 * Describes an object with a nickname. The accessor defaults throw ClassTransformException until
 * overridden, and HasNicknameImpl declares the backing field.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasNickname<T> extends ClassTransformTarget {
    default String getNickname() {
        throw new ClassTransformException();
    }

    default void setNickname(String nickname) {
        throw new ClassTransformException();
    }

    /**
     * Sets the nickname through setNickname and returns this cast to T.
     */
    default T withNickname(String nickname) {
        setNickname(nickname);
        return (T) this;
    }
}
