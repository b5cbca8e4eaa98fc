/*
 * Template for HasSeoMetadata with three independent strings, metaHeader, metaTitle and
 * metaDescription, each given Lombok accessors.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasSeoMetadata.class)
public class HasSeoMetadataImpl implements EnhancedTemplate {
    @Getter
    @Setter
    protected String metaHeader;

    @Getter
    @Setter
    protected String metaTitle;

    @Getter
    @Setter
    protected String metaDescription;
}
