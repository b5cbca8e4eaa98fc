/*
 * Template bound to HasAuditCreated that holds the creation instant and the creator id. The
 * @AdminField metadata places both as read-only fields on the admin STATUS tab, createdAt at order
 * 100 ahead of createdBy at 200.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.transformer.TemplateClass;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasAuditCreated.class)
@Getter
@Setter
public class HasAuditCreatedImpl implements EnhancedTemplate {

	/**
	 * Shown as a datetime with MODIFY_ONLY modifiability. Its header order is Integer.MAX_VALUE,
	 * the largest int, so no other header field can carry a higher order.
	 */
	@AdminField(
			name = "AuditableCreated_CreatedAt",
			order = 100,
			readOnly = true,
			tab = @ViewTab(type = TabEnumType.STATUS),
			fieldType = PresentationFieldType.DATETIME,
			modifiableType = ModifiableType.MODIFY_ONLY,
			headerField = @HeaderField(order = Integer.MAX_VALUE)
	)
	protected Instant createdAt;

	/**
	 * Stored as a plain string id but presented as a foreign key to the User class named in
	 * referenceField, also with MODIFY_ONLY modifiability.
	 */
	@AdminField(
			name = "AuditableCreated_CreatedBy",
			order = 200,
			readOnly = true,
			tab = @ViewTab(type = TabEnumType.STATUS),
			fieldType = PresentationFieldType.FOREIGN_KEY,
			referenceField = @ReferenceFieldView(foreignKeyClass = "io.lanrara.common.user.domain.User"),
			modifiableType = ModifiableType.MODIFY_ONLY
	)
	protected String createdBy;

}
