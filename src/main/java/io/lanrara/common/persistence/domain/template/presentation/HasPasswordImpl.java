/*
 * Template tied by @TemplateClass to HasPassword, holding a password string with a Lombok setter
 * and getter and no admin or description annotations.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasPassword.class)
public class HasPasswordImpl implements EnhancedTemplate {
    @Setter
    @Getter
    protected String password;
}
