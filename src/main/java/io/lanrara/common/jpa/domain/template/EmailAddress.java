/*
 * Mixin for an email address string. The getter defaults to null, the setter does nothing, and
 * withEmailAddress sets the value and returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface EmailAddress<T> extends ClassTransformTarget {

    default String getEmailAddress() {
        return null;
    }

    default void setEmailAddress(String emailAddress) {
    }

    default T withEmailAddress(String emailAddress) {
        setEmailAddress(emailAddress);
        return (T) this;
    }
}
