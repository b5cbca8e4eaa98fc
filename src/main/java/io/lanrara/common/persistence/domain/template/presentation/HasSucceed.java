/*
 * Describes an object with a nullable Boolean succeed flag. The boxed accessors throw
 * ClassTransformException until overridden, and isSucceed gives a primitive view of the value.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

import org.apache.commons.lang3.BooleanUtils;

public interface HasSucceed<T> extends ClassTransformTarget {
    default Boolean getSucceed() {
        throw new ClassTransformException();
    }

    default void setSucceed(Boolean succeed) {
        throw new ClassTransformException();
    }

    default T withSucceed(Boolean succeed) {
        setSucceed(succeed);
        return (T) this;
    }

    /**
     * A null flag counts as not succeeded, because BooleanUtils.toBoolean returns true only for
     * TRUE.
     */
    default boolean isSucceed() {
        return BooleanUtils.toBoolean(getSucceed());
    }
}
