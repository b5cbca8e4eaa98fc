/*
 * Template bound by @TemplateClass to HasCatalogId, supplying the catalogId field whose Lombok
 * accessors match the interface's getter and setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasCatalogId.class)
@Getter
@Setter
public class HasCatalogIdImpl implements EnhancedTemplate {

	protected String catalogId;

}
