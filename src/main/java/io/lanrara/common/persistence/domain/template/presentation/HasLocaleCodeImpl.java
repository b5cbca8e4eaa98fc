/*
 * Serializable template for HasLocaleCode with one localeCode field, whose Lombok getter and
 * setter match the interface's method signatures.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasLocaleCode.class)
public class HasLocaleCodeImpl implements Serializable, EnhancedTemplate {
    @Getter
    @Setter
    protected String localeCode;
}
