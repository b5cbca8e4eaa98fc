/*
 * Template for HasNickname with one nickname string. Its admin annotation shows the field as a
 * header column and makes it mandatory on the create form.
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

@TemplateClass(HasNickname.class)
public class HasNicknameImpl implements EnhancedTemplate {
    /**
     * Order 220 is used both for the admin field and for its header column. The create form type
     * REQUIRED means the field must be filled in on creation.
     */
    @Getter
    @Setter
    @AdminField(name = "NicknameImpl_Nickname", order = 220, fieldType = PresentationFieldType.STRING,
            headerField = @HeaderField(order = 220),
            createForm = @CreateForm(type = CreateFormType.REQUIRED))
    protected String nickname;
}
