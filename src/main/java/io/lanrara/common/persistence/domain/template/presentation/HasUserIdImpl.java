/*
 * Holds a nullable Long userId with Lombok-generated accessors, tied by @TemplateClass to
 * HasUserId.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasUserId.class)
@Getter
@Setter
public class HasUserIdImpl implements EnhancedTemplate {

    protected Long userId;
}
