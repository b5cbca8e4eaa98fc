/*
 * Describes a service's identity as a service id, entity id, alias and parent entity id, with
 * default helpers for a mapping check and a cache key built from these getters. The static factory
 * returns a fixed view over its arguments whose setters do nothing.
 */
package io.lanrara.common.persistence.mongo.template;

import io.lanrara.common.util.StringUtil;

public interface ServiceIdentifier {
    String getServiceId();

    String getServiceEntityId();

    String getServiceAlias();

    String getParentServiceEntityId();

    void setServiceId(final String serviceId);

    void setServiceEntityId(final String serviceEntityId);

    void setServiceAlias(final String serviceAlias);

    void setParentServiceEntityId(final String parentServiceEntityId);

    void setServiceMapping(final ServiceMapping serviceMapping);

    /**
     * Each getter of the returned instance reads the captured argument, so a later setter call
     * cannot change what it reports.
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

            // Left empty: the factory instance ignores any new service id, and the other setters
            // below do the same.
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
     * Only serviceId and serviceEntityId go to StringUtil.isNotEmpty; the alias and the parent
     * entity id are never checked here.
     */
    default boolean validateServiceMapping() {
        return StringUtil.isNotEmpty(getServiceId(), getServiceEntityId());
    }

    /**
     * The key parts are joined with "-" in the order service id, alias, entity id, so two
     * identifiers differing only in parent entity id share a key.
     */
    default String getCacheKey() {
        return StringUtil.mergeWithSplitCode("-", getServiceId(), getServiceAlias(), getServiceEntityId());
    }
}
