/*
 * Serializable template for HasRuleMapping with two independent strings, ruleKey and rule, each
 * with its own Lombok getter and setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasRuleMapping.class)
public class HasRuleMappingImpl implements Serializable, EnhancedTemplate {
    @Getter
    @Setter
    protected String ruleKey;

    @Getter
    @Setter
    protected String rule;
}
