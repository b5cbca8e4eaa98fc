/*
 * Supplies the nickname field and its plain accessors for types tagged HasNickname.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

@TemplateClass(HasNickname.class)
public class HasNicknameImpl implements EnhancedTemplate {


  /**
   * The nickname is REQUIRED on the create form and is also shown as a header column at order 220,
   * the same as its field order; the constructor still leaves it null until setNickname runs.
   */
  @AdminField(name = "NicknameImpl_Nickname", order = 220,
          fieldType = PresentationFieldType.STRING,
          headerField = @HeaderField(order = 220),
          createForm = @CreateForm(type = CreateFormType.REQUIRED))
  protected String nickname;


  public HasNicknameImpl() {

  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }
}
