package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.jpa.domain.template.UrlMapping;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Test entity that declares only its id and name: the audit, tenant, url and soft-delete state
 * comes from the templates' Impl classes through the class transformation.
 */
@Entity
@Table(name = "T_TEMPLATE_SAMPLE")
@Getter
@Setter
public class TemplateSample implements AuditCreated<TemplateSample>, AuditUpdated<TemplateSample>,
        TenantAware<TemplateSample>, UrlMapping<TemplateSample>, SoftDelete<TemplateSample> {

    @Id
    @GeneratedValue
    private Long id;

    private String name;
}
