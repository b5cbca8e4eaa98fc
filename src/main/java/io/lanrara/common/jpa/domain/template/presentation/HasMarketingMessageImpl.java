/*
 * Supplies two optional string fields, a marketing message and a link, for types tagged
 * HasMarketingMessage, each with a plain getter and setter and admin metadata in the reward group.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

/**
 * 공통 ClassTransform 구현객체
 * @see TemplateClass
 * @see ClassTransformTarget
 */
@TemplateClass(HasMarketingMessage.class)
public class HasMarketingMessageImpl implements EnhancedTemplate {

    @AdminField(
            name = "MarketingMessage_Message",//optional marketingMessage of campaign, ex. 응모하기,
            createForm = @CreateForm(type = CreateFormType.OPTIONAL),
            fieldType = PresentationFieldType.STRING, order = 5000, group = @ViewFieldGroup(type = GroupEnumType.REWARD))
    protected String marketingMessage;  //optional marketingMessage of campaign

    /**
     * The link carries the same order value, 5000, and the same reward group as the message field,
     * and is likewise optional on the create form.
     */
    @AdminField(
            name = "MarketingMessage_Link",
            createForm = @CreateForm(type = CreateFormType.OPTIONAL),
            fieldType = PresentationFieldType.STRING, order = 5000, group = @ViewFieldGroup(type = GroupEnumType.REWARD))
    protected String marketingLink;


    /**
     * The no-argument constructor leaves both fields null, which matches their OPTIONAL
     * create-form setting.
     */
    public HasMarketingMessageImpl() {

    }
    public String getMarketingMessage() {
        return marketingMessage;
    }

    public String getMarketingLink() {
        return marketingLink;
    }


    public void setMarketingMessage(String marketingMessage) {
        this.marketingMessage = marketingMessage;
    }

    public void setMarketingLink(String marketingLink) {
        this.marketingLink = marketingLink;
    }
}
