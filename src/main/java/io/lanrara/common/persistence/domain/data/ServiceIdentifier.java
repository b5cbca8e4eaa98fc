/*
 * Describes an object identified within a service by a service id, entity id, alias and parent
 * entity id, plus a setter for an IServiceMapping. The static factory builds an instance whose
 * values are fixed because its setters do nothing. Two defaults derive a mapping check and a cache
 * key from the getters.
 */
package io.lanrara.common.persistence.domain.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.common.util.StringUtil;

public interface ServiceIdentifier {
    String getServiceId();

    String getServiceEntityId();

    String getServiceAlias();

    String getParentServiceEntityId();

    void setServiceId(String serviceId);

    void setServiceEntityId(String serviceEntityId);

    void setServiceAlias(String serviceAlias);

    void setParentServiceEntityId(String parentServiceEntityId);

    void setServiceMapping(IServiceMapping serviceMapping);

    /**
     * The anonymous instance captures the four arguments; every setter has an empty body, so calls
     * to it leave the values unchanged.
     */
    static ServiceIdentifier create(String serviceId, String serviceEntityId, String serviceAlias, String parentServiceEntityId) {
        return new ServiceIdentifier() {
            @Override
            public String getServiceId() {
                return serviceId;
            }

            @Override
            public String getServiceEntityId() {
                return serviceEntityId;
            }

            @Override
            public String getServiceAlias() {
                return serviceAlias;
            }

            @Override
            public String getParentServiceEntityId() {
                return parentServiceEntityId;
            }

            @Override
            public void setServiceId(String serviceId) {

            }

            @Override
            public void setServiceEntityId(String serviceEntityId) {

            }

            @Override
            public void setServiceAlias(String serviceAlias) {

            }

            @Override
            public void setParentServiceEntityId(String parentServiceEntityId) {

            }

            @Override
            public void setServiceMapping(IServiceMapping serviceMapping) {

            }
        };
    }

    /**
     * Only the service id and entity id are passed to the check; alias and parent id play no part.
     */
    @JsonIgnore
    default boolean validateServiceMapping() {
        return StringUtil.isNotEmpty(getServiceId(), getServiceEntityId());
    }

    /**
     * Joins service id, alias and entity id in that order with a hyphen; the parent id is left
     * out. JsonIgnore keeps this derived value out of Jackson output.
     */
    @JsonIgnore
    default String getCacheKey() {
        return StringUtil.mergeWithSplitCode("-", getServiceId(), getServiceAlias(), getServiceEntityId());
    }
}
