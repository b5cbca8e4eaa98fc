package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.jpa.domain.template.ServiceIdentifier;

/**
 * A search form filtering by a service mapping: by service id alone or by a whole identifier.
 */
public interface ServiceMappingSearchForm<T> extends ClassTransformTarget {

    default String getServiceId() {
        ServiceIdentifier identifier = getServiceIdentifier();
        return identifier == null ? null : identifier.getServiceId();
    }

    default ServiceIdentifier getServiceIdentifier() {
        return null;
    }

    default void setServiceIdentifier(ServiceIdentifier serviceIdentifier) {
    }
}
