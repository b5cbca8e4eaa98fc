/*
 * Links an entity to a record held by another service, through a service id and that service's
 * entity id. ReferencedServiceMappingImpl, the template class for this interface, declares the
 * columns and accessors that keep the values.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface ReferencedServiceMapping<T> extends ClassTransformTarget {

    default String getServiceId() {
        return null;
    }

    default void setServiceId(String serviceId) {
    }

    default String getServiceEntityId() {
        return null;
    }

    default void setServiceEntityId(String serviceEntityId) {
    }

    default T withServiceId(String serviceId) {
        setServiceId(serviceId);
        return (T) this;
    }

    default T withServiceEntityId(String serviceEntityId) {
        setServiceEntityId(serviceEntityId);
        return (T) this;
    }
}
