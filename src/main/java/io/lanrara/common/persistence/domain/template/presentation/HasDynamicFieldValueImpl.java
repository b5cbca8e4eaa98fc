/*
 * Template bound to HasDynamicFieldValue, holding the template alias string exposed through a
 * Lombok getter and setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasDynamicFieldValue.class)
@Getter
@Setter
public class HasDynamicFieldValueImpl implements EnhancedTemplate {

    protected String templateAlias;

}
