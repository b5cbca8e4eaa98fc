package io.lanrara.common.persistence.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

/**
 * An entity mapped to a service's entity: service id, service entity id, service alias and parent
 * service entity id. The accessors need the class transformation or the entity's own state.
 */
@SuppressWarnings("unchecked")
public interface ServiceMapping<T> extends ClassTransformTarget {

    default String getServiceId() {
        throw new ClassTransformException();
    }

    default void setServiceId(String serviceId) {
        throw new ClassTransformException();
    }

    default String getServiceEntityId() {
        throw new ClassTransformException();
    }

    default void setServiceEntityId(String serviceEntityId) {
        throw new ClassTransformException();
    }

    default String getServiceAlias() {
        throw new ClassTransformException();
    }

    default void setServiceAlias(String serviceAlias) {
        throw new ClassTransformException();
    }

    default String getParentServiceEntityId() {
        throw new ClassTransformException();
    }

    default void setParentServiceEntityId(String parentServiceEntityId) {
        throw new ClassTransformException();
    }

    /**
     * Takes all four values of the identifier.
     */
    default void setServiceIdentifier(ServiceIdentifier serviceIdentifier) {
        setServiceId(serviceIdentifier.getServiceId());
        setServiceEntityId(serviceIdentifier.getServiceEntityId());
        setServiceAlias(serviceIdentifier.getServiceAlias());
        setParentServiceEntityId(serviceIdentifier.getParentServiceEntityId());
    }

    default T withServiceIdentifier(ServiceIdentifier serviceIdentifier) {
        setServiceIdentifier(serviceIdentifier);
        return (T) this;
    }
}
