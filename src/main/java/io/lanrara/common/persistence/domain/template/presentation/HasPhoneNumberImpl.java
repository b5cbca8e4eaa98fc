/*
 * Template for HasPhoneNumber with one phoneNumber string, whose Lombok accessors match the
 * interface getter and setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasPhoneNumber.class)
public class HasPhoneNumberImpl implements EnhancedTemplate {
    @Getter
    @Setter
    protected String phoneNumber;
}
