/*
 * Holds the siteId string for HasSiteMapping, and this class implements no interfaces.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasSiteMapping.class)
public class HasSiteMappingImpl {
    @Getter
    @Setter
    protected String siteId;
}
