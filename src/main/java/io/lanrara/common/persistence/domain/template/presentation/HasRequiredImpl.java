/*
 * Template for HasRequired. Because the field is a boxed Boolean, Lombok generates getRequired,
 * matching the interface.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasRequired.class)
public class HasRequiredImpl implements EnhancedTemplate {
    @Getter
    @Setter
    protected Boolean required;
}
