/*
 * Template for HasServiceIdMapping holding one serviceId string with a Lombok getter and setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasServiceIdMapping.class)
public class HasServiceIdMappingImpl  implements EnhancedTemplate {
    @Getter
    @Setter
    protected String serviceId;
}
