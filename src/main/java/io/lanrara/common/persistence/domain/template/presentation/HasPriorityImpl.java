/*
 * Template for HasPriority holding one Integer priority. Its admin annotation makes the field an
 * INTEGER column and a required create-form input.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasPriority.class)
public class HasPriorityImpl implements EnhancedTemplate {
    /**
     * The header column uses order 500, the admin field uses order 550 and the create form uses
     * order 300. The bounds -9999 and 9999 are passed as strings through minLength and maxLength.
     */
    @Getter
    @Setter
    @AdminField(name = "PriorityImpl_Priority", order = 550,
            headerField = @HeaderField(order = 500, searchable = false),
            createForm = @CreateForm(type = CreateFormType.REQUIRED, order = 300),
            minLength = "-9999", maxLength = "9999",
            fieldType = PresentationFieldType.INTEGER)
    protected Integer priority;

}
