/*
 * Describes an object with a phone number and adds validation over the stored value. Validation
 * reads the value through getPhoneNumber, so it throws ClassTransformException until the accessors
 * are overridden.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import io.lanrara.common.util.type.RegexType;

import org.apache.commons.lang3.StringUtils;

public interface HasPhoneNumber<T> extends ClassTransformTarget {
    default String getPhoneNumber() {
        throw new ClassTransformException();
    }

    default void setPhoneNumber(String phoneNumber) {
        throw new ClassTransformException();
    }

    default T withPhoneNumber(String phoneNumber) {
        setPhoneNumber(phoneNumber);
        return (T) this;
    }

    /**
     * A non-empty value is checked against the RegexType.PHONE_NUMBER pattern. A null or empty
     * value passes only when it is not required; for example, null with required=true returns
     * false, and "" with required=false returns true.
     */
    default boolean validatePhoneNumber(boolean required) {
        if (StringUtils.isNotEmpty(getPhoneNumber())) {
            return RegexType.PHONE_NUMBER.validate(getPhoneNumber(), required);
        }
        return !required;
    }

    /**
     * Treats the phone number as required, so a missing value fails.
     */
    default boolean validatePhoneNumber() {
        return validatePhoneNumber(true);
    }
}
