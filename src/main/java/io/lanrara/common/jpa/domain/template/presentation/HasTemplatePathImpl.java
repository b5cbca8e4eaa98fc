/*
 * Supplies the templatePath field and its accessors for types tagged HasTemplatePath, with admin
 * metadata that renders it as an optional foreign-key reference in the template group.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

@TemplateClass(HasTemplatePath.class)
public class HasTemplatePathImpl implements EnhancedTemplate {

  /**
   * The reference names its target class by string, so renaming that class is not caught at
   * compile time. The reference displays the target's name property and uses its templatePath
   * property as the key, so this field holds a path value, not a numeric id.
   */
  @AdminField(
      order = 200, fieldType = PresentationFieldType.FOREIGN_KEY,
      createForm = @CreateForm(type = CreateFormType.OPTIONAL),
      group = @ViewFieldGroup(type = GroupEnumType.TEMPLATE),
      referenceField = @ReferenceFieldView(foreignKeyClass = "io.lanrara.asset.template.data.TemplateDTO", displayProperty = "name", idProperty = "templatePath"),
      name = "Template_Path_Reference",
      helpText = "Template_Path_Reference_HelpText")
  protected String templatePath;


  public HasTemplatePathImpl() {
  }

  public String getTemplatePath() {
    return templatePath;
  }

  public void setTemplatePath(String templatePath) {
    this.templatePath = templatePath;
  }
}
