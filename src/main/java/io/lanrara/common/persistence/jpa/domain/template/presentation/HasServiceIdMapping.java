/*
 * Gives an entity a service id; the default getter and setter throw ClassTransformException unless
 * the implementing class overrides them.
 */
package io.lanrara.common.persistence.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasServiceIdMapping<T> extends ClassTransformTarget {

    default String getServiceId() {
        throw new ClassTransformException();
    }

    default void setServiceId(String serviceId) {
        throw new ClassTransformException();
    }

    default T withServiceId(String serviceId) {
        setServiceId(serviceId);
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return (T) this;
    }
}
