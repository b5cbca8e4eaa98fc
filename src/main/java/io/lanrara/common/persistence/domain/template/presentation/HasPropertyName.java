/*
 * Describes an object with a property name. The accessor defaults throw ClassTransformException
 * until overridden, and HasPropertyNameImpl supplies the field.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasPropertyName<T> extends ClassTransformTarget {
    default String getPropertyName() {
        throw new ClassTransformException();
    }

    default void setPropertyName(String propertyName) {
        throw new ClassTransformException();
    }

    /**
     * Sets the property name and returns this cast to T for chaining.
     */
    default T withPropertyName(String propertyName) {
        setPropertyName(propertyName);
        return (T) this;
    }
}
