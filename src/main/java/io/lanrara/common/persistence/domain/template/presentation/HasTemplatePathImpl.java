/*
 * Holds a single templatePath string, annotated so the admin view shows it as an optional foreign
 * key in the template group.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.jpa.domain.template.presentation.HasTemplatePath;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasTemplatePath.class)
@Getter
@Setter
public class HasTemplatePathImpl implements EnhancedTemplate {
    /**
     * The reference annotation names the target class by its fully qualified name as a string. It
     * uses that class's templatePath property as the key matched against this value and its name
     * property as the label. The field order is 200.
     */
    @AdminField(order = 200
            , fieldType = PresentationFieldType.FOREIGN_KEY
            , createForm = @CreateForm(type = CreateFormType.OPTIONAL)
            , group = @ViewFieldGroup(type = GroupEnumType.TEMPLATE)
            , referenceField = @ReferenceFieldView(foreignKeyClass = "io.lanrara.template.data.TemplateDTO", idProperty = "templatePath", displayProperty = "name")
            , name = "Template_Path_Reference"
            , helpText = "Template_Path_Reference_HelpText")
    protected String templatePath;
}
