/*
 * Holds the priority value as a BigDecimal with plain accessors for types tagged HasPriority.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import java.math.BigDecimal;

@TemplateClass(HasPriority.class)
public class HasPriorityImpl implements EnhancedTemplate {


	/**
	 * minLength and maxLength carry -9999 and 9999 as strings for this DECIMAL field, and the
	 * header column is not searchable. The field starts null, so unlike HasPriority's default
	 * getter, which returns zero, getPriority here returns null until set.
	 */
	@AdminField(name = "PriorityImpl_Priority", order = 550,
			createForm = @CreateForm(type = CreateFormType.REQUIRED, order = 300),
			minLength = "-9999", maxLength = "9999", fieldType = PresentationFieldType.DECIMAL, headerField = @HeaderField(order = 500, searchable = false))
	protected BigDecimal priority;


	public HasPriorityImpl() {
		//Nothing
	}

	public BigDecimal getPriority() {
		return priority;
	}

	public void setPriority(BigDecimal priority) {
		this.priority = priority;
	}
}
