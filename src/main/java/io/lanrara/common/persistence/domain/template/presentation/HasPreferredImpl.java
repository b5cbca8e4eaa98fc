/*
 * Template for HasPreferred. The boxed Boolean field makes Lombok generate getPreferred rather
 * than isPreferred, which matches the interface getter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasPreferred.class)
public class HasPreferredImpl implements EnhancedTemplate {
    @Getter
    @Setter
    protected Boolean preferred;
}
