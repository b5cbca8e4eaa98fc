/*
 * Holds a String id with Lombok accessors, tied by @TemplateClass to HasUUID, and marked as the
 * ID-type admin field.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.jpa.domain.template.presentation.HasUUID;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasUUID.class)
@Getter
@Setter
public class HasUUIDImpl implements EnhancedTemplate {
    /**
     * Order 1 in both the field and header annotations, and the REST documentation lists the field
     * under the name ID.
     */
    @AdminField(order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @RestDataField(name = "ID", description = "DB UUID", example = "f01409d7-de6d")
    protected String id;

}
