/*
 * Holds a nullable Boolean success flag with Lombok-generated accessors, tied by @TemplateClass to
 * HasSucceed.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasSucceed.class)
@Getter
@Setter
public class HasSucceedImpl implements EnhancedTemplate {

    protected Boolean succeed;
}
