/*
 * Mixin for a nickname string. The getter defaults to null, the setter does nothing, and
 * withNickname sets the value and returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface Nickname<T> extends ClassTransformTarget {

    default String getNickname() {
        return null;
    }

    default void setNickname(String nickname) {
    }

    default T withNickname(String nickname) {
        setNickname(nickname);
        return (T) this;
    }
}
