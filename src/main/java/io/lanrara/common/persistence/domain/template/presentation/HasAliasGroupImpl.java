/*
 * Template bound by @TemplateClass to HasAliasGroup, holding the alias group string with Lombok
 * getter and setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasAliasGroup.class)
@Getter
@Setter
public class HasAliasGroupImpl implements EnhancedTemplate {

	protected String aliasGroup;

}
