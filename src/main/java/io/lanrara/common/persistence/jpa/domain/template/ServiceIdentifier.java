/*
 * Describes where an entity sits within a service: a service id, an entity id, an alias and a
 * parent entity id, plus two derived helpers. The static create method builds a read-only value
 * from four strings. validateServiceMapping and getCacheKey work on any implementer through its
 * getters alone.
 */
package io.lanrara.common.persistence.jpa.domain.template;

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

    void setServiceMapping(ServiceMapping serviceMapping);

    public static ServiceIdentifier create(String serviceId, String serviceEntityId, String serviceAlias, String parentServiceEntityId) {
        // The anonymous instance captures the four arguments. Its setters, including
        // setServiceMapping, ignore their input, so the getters always return the values passed to
        // create.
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
            public void setServiceMapping(ServiceMapping serviceMapping) {

            }
        };
    }



    /**
     * Passes only serviceId and serviceEntityId to StringUtil.isNotEmpty; the alias and the parent
     * id play no part in the check.
     */
    default boolean validateServiceMapping() {
        return StringUtil.isNotEmpty(getServiceId(), getServiceEntityId());
    }

    default String getCacheKey() {
        // The parts are joined with "-" in the order serviceId, alias, serviceEntityId, which
        // differs from the getter order; the parent id is not part of the key.
        return StringUtil.mergeWithSplitCode("-", getServiceId(), getServiceAlias(), getServiceEntityId());
    }

}
