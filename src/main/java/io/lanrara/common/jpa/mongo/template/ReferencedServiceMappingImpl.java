/*
 * Holds two indexed strings, serviceId and serviceEntityId, whose setters store values unchecked,
 * so either may be null.
 */
package io.lanrara.common.jpa.mongo.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import org.springframework.data.mongodb.core.index.Indexed;

@TemplateClass(ReferencedServiceMapping.class)
public class ReferencedServiceMappingImpl implements EnhancedTemplate {
    public String getServiceId() {
        return serviceId;
    }

    public String getServiceEntityId() {
        return serviceEntityId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceEntityId(String serviceEntityId) {
        this.serviceEntityId = serviceEntityId;
    }

    @Indexed
    protected String serviceId;

    /**
     * Indexed separately from serviceId, so lookups by serviceEntityId alone are also covered.
     */
    @Indexed
    protected String serviceEntityId;
}
