/*
 * Describes an object with a nullable Boolean preferred flag. The boxed accessors throw
 * ClassTransformException until overridden, and isPreferred turns the value into a plain boolean.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

import org.apache.commons.lang3.BooleanUtils;

public interface HasPreferred<T> extends ClassTransformTarget {
    default Boolean getPreferred() {
        throw new ClassTransformException();
    }

    default void setPreferred(Boolean preferred) {
        throw new ClassTransformException();
    }

    default T withPreferred(Boolean preferred) {
        setPreferred(preferred);
        return (T) this;
    }

    /**
     * BooleanUtils.toBoolean maps both null and FALSE to false, so an unset flag reads as not
     * preferred.
     */
    default boolean isPreferred() {
        return BooleanUtils.toBoolean(getPreferred());
    }
}
