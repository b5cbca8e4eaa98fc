/*
 * Mixin for a phone number string. The getter defaults to null, the setter does nothing, and
 * withPhoneNumber sets the value and returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface PhoneNumber<T> extends ClassTransformTarget {

    default String getPhoneNumber() {
        return null;
    }

    default void setPhoneNumber(String phoneNumber) {
    }

    default T withPhoneNumber(String phoneNumber) {
        setPhoneNumber(phoneNumber);
        return (T) this;
    }
}
