/*
 * Template class for ReferencedServiceMapping. It declares the SERVICE_ID and SERVICE_ENTITY_ID
 * columns, each with a plain getter and setter whose signature matches the interface's defaults.
 * It also declares one composite index that names SERVICE_ID first and SERVICE_ENTITY_ID second.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;

@TemplateClass(ReferencedServiceMapping.class)
public class ReferencedServiceMappingImpl implements EnhancedTemplate {

	/**
	 * The index is declared once, on this field, and lists both columns.
	 */
	@Column(name = "SERVICE_ID")
	@IndexField(columnNames = {"SERVICE_ID", "SERVICE_ENTITY_ID"})
	protected String serviceId;

	/**
	 * This column is the second key of the composite index declared on serviceId.
	 */
	@Column(name = "SERVICE_ENTITY_ID")
	protected String serviceEntityId;

	public String getServiceId() {
		return this.serviceId;
	}

	public String getServiceEntityId() {
		return this.serviceEntityId;
	}

	public void setServiceId(final String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceEntityId(final String serviceEntityId) {
		this.serviceEntityId = serviceEntityId;
	}
}
