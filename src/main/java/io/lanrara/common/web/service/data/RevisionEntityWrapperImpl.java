/*
 * Holds one mutable revision entity name, with Lombok generating its accessors, on a class tagged
 * TemplateClass with RevisionEntityWrapper.
 */
package io.lanrara.common.web.service.data;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@TemplateClass(RevisionEntityWrapper.class)
public class RevisionEntityWrapperImpl implements EnhancedTemplate {
    /**
     * Protected, so subclasses can read or assign it directly, bypassing the generated accessors.
     */
    protected String revisionEntityName;
}
