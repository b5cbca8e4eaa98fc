/*
 * Template bound to HasFileField, holding one FileField value with Lombok getter and setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.data.FileField;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasFileField.class)
@Getter
@Setter
public class HasFileFieldImpl implements EnhancedTemplate {

	protected FileField fileField;

}
