/*
 * Holds one serviceId string with a plain getter and setter; its @TemplateClass declares it as the
 * template for HasServiceIdMapping, and it carries no column or index annotations.
 */
package io.lanrara.common.persistence.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

@TemplateClass(HasServiceIdMapping.class)
public class HasServiceIdMappingImpl implements EnhancedTemplate {

    protected String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }
}
