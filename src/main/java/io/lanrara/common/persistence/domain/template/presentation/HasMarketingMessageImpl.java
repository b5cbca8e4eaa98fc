/*
 * Template for HasMarketingMessage that holds a message string and a link string. The admin
 * annotations show both as STRING fields in the REWARD view group, and the create form marks both
 * OPTIONAL. Lombok generates the getters and setters.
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

@TemplateClass(HasMarketingMessage.class)
public class HasMarketingMessageImpl implements EnhancedTemplate {
    /**
     * Shown under the label key MarketingMessage_Message. Because the create form is OPTIONAL, the
     * field can be left at its default of null.
     */
    @Getter
    @Setter
    @AdminField(name = "MarketingMessage_Message", order = 5000 , fieldType = PresentationFieldType.STRING,
            group = @ViewFieldGroup(type = GroupEnumType.REWARD),
            createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    protected String marketingMessage;

    /**
     * Uses the same order 5000, group and optional create form as marketingMessage, under the
     * label key MarketingMessage_Link.
     */
    @Getter
    @Setter
    @AdminField(name = "MarketingMessage_Link", order = 5000 , fieldType = PresentationFieldType.STRING,
            group = @ViewFieldGroup(type = GroupEnumType.REWARD),
            createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    protected String marketingLink;
}
