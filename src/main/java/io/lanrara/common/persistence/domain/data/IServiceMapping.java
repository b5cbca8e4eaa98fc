package io.lanrara.common.persistence.domain.data;

/**
 * The values of a service mapping that a ServiceIdentifier takes over.
 */
public interface IServiceMapping {

    String getServiceId();

    String getServiceEntityId();

    String getServiceAlias();

    String getParentServiceEntityId();
}
