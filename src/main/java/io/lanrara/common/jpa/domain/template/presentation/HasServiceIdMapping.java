/*
 * Lets a class carry a service id. Unless overridden, the getter yields null and the setter stores
 * nothing.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface HasServiceIdMapping<T> extends ClassTransformTarget {

    default String getServiceId() {
        return null;
    }

    default void setServiceId(String serviceId) {
    }

    /**
     * Sets the id, then returns this as T.
     */
    default T withServiceId(String serviceId) {
        setServiceId(serviceId);
        return (T) this;
    }
}
