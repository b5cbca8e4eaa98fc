/*
 * Supplies the externalId field and its plain accessors for types tagged HasExternalId, with admin
 * metadata that puts it in the advanced group as an optional string.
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

@TemplateClass(HasExternalId.class)
public class HasExternalIdImpl implements EnhancedTemplate {


	/**
	 * The pattern allows only ASCII letters, digits, hyphen and underscore, and the * quantifier
	 * also lets an empty value match; for example "ab-1_C" passes, while "ab 1" fails on the
	 * space.
	 */
	@AdminField(
			name = "External_ExternalId",
			helpText = "External_ExternalId_HelpText", //아이디는 영문 대소문자, 숫자, 언더바, 하이픈만 사용할 수 있습니다.
			fieldType = PresentationFieldType.STRING,
			regexValidation = "^[a-zA-Z0-9-_]*$",
			group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
			order = 1200, createForm = @CreateForm(type = CreateFormType.OPTIONAL))
	private String externalId;



	public HasExternalIdImpl() {
		//Nothing
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
