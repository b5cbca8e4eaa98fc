/*
 * Describes an object with a nullable Boolean required flag. The boxed accessors throw
 * ClassTransformException until overridden, and isRequired gives a null-tolerant primitive view.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

import org.apache.commons.lang3.BooleanUtils;

public interface HasRequired<T> extends ClassTransformTarget {
    default Boolean getRequired() {
        throw new ClassTransformException();
    }

    default void setRequired(Boolean required) {
        throw new ClassTransformException();
    }

    default T withRequired(Boolean required) {
        setRequired(required);
        return (T) this;
    }

    /**
     * Returns false when getRequired yields null or FALSE, and true only for TRUE.
     */
    default boolean isRequired() {
        return BooleanUtils.toBoolean(getRequired());
    }
}
