/*
 * Holds an originId string and an Instant xrefAt with Lombok accessors, tied by @TemplateClass to
 * HasXrefMappingView.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasXrefMappingView.class)
@Getter
@Setter
public class HasXrefMappingViewImpl implements EnhancedTemplate {
    protected String originId;
    protected Instant xrefAt;
}
