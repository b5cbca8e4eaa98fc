/*
 * Carries four service mapping strings: service id, service entity id, service alias and parent
 * service entity id. Each has a getter and a setter whose defaults return null and do nothing.
 * setServiceMapping copies all four from a ServiceMapping through those setters, so it stores
 * values only when the setters are overridden.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.persistence.jpa.domain.template.ServiceMapping;

/**
 * A form or DTO carrying a service mapping's four values.
 */
public interface HasServiceMapping<T> extends ServiceIdentifier, ClassTransformTarget {

    /**
     * The default getter returns null, so a class that keeps no state reports no service id.
     */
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

    default String getServiceAlias() {
        return null;
    }

    default void setServiceAlias(String serviceAlias) {
    }

    default String getParentServiceEntityId() {
        return null;
    }

    default void setParentServiceEntityId(String parentServiceEntityId) {
    }

    /**
     * Takes all four values of the mapping.
     */
    default void setServiceMapping(ServiceMapping serviceMapping) {
        // Calls this interface's setters in turn, so with the default no-op setters nothing is
        // kept. serviceMapping must be non-null, or the first getter call throws a
        // NullPointerException.
        setServiceId(serviceMapping.getServiceId());
        setServiceEntityId(serviceMapping.getServiceEntityId());
        setServiceAlias(serviceMapping.getServiceAlias());
        setParentServiceEntityId(serviceMapping.getParentServiceEntityId());
    }
}
