/*
 * Template for HasLoginName holding one loginName string, with Lombok accessors named to match the
 * interface.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasLoginName.class)
public class HasLoginNameImpl implements EnhancedTemplate {
    @Getter
    @Setter
    protected String loginName;
}
