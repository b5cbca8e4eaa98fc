/*
 * Mixin for an email address. Its accessors throw ClassTransformException unless overridden, and
 * the validators read the address through getEmailAddress.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import io.lanrara.common.util.type.RegexType;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unchecked")
public interface HasEmailAddress<T> extends ClassTransformTarget {

    default String getEmailAddress() {
        throw new ClassTransformException();
    }

    default void setEmailAddress(String emailAddress) {
        throw new ClassTransformException();
    }

    default T withEmailAddress(String emailAddress) {
        setEmailAddress(emailAddress);
        return (T) this;
    }

    /**
     * A null or empty address passes only when not required: null with false gives true, and null
     * with true gives false. Any non-empty address goes to the EMAIL regex check.
     */
    default boolean validateEmailAddress(boolean required) {
        return StringUtils.isNotEmpty(getEmailAddress()) ?
                RegexType.EMAIL.validate(getEmailAddress(), required) : !required;
    }

    default boolean validateEmailAddress() {
        return validateEmailAddress(true);
    }

}
