/*
 * Template providing a plain serviceId field with a getter and setter for HasServiceIdMapping
 * classes, with no checks on the value.
 */
package io.lanrara.common.persistence.mongo.template.presentation;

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
