/*
 * Template bound to HasExternalId that keeps the external id in a private field with Lombok
 * accessors. Its @AdminField metadata sets the admin label, help text and input check.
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

@TemplateClass(value = HasExternalId.class)
@Getter
@Setter
public class HasExternalIdImpl implements EnhancedTemplate {

	/**
	 * The regex accepts only letters, digits, hyphens and underscores, and its * lets an empty
	 * value pass. For example, ab-12_C matches but ab.12 does not. The field is optional on the
	 * create form and sits in the ADVANCED group.
	 */
	@AdminField(
			name = "External_ExternalId",
			helpText = "External_ExternalId_HelpText",
			fieldType = PresentationFieldType.STRING,
			regexValidation = "^[a-zA-Z0-9-_]*$",
			group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
			order = 1200,
			createForm = @CreateForm(type = CreateFormType.OPTIONAL)
	)
	private String externalId;

}
