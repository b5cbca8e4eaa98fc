/*
 * Template for HasSlug holding one slug string, shown by the admin annotations in the URL group
 * with help text.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasSlug.class)
public class HasSlugImpl implements EnhancedTemplate {
    /**
     * The field is required in two ways, through create form type REQUIRED and through required =
     * true. It uses the keys HasSlugImpl_Slug and HasSlugImpl_Slug_HelpText, and its order is
     * 1100.
     */
    @Getter
    @Setter
    @AdminField(name = "HasSlugImpl_Slug", helpText = "HasSlugImpl_Slug_HelpText", order = 1100,
            fieldType = PresentationFieldType.STRING,
            group = @ViewFieldGroup(type = GroupEnumType.URL),
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            required = true)
    protected String slug;
}
