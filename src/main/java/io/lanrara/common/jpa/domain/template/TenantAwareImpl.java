/*
 * Adds a tenantAlias column with getter and setter, indexed for search, plus a Hibernate filter
 * that limits rows to one tenant while it is enabled with a tenantAlias parameter; TenantListener
 * is attached as an entity listener.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.listener.TenantListener;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;
import jakarta.persistence.EntityListeners;

import org.hibernate.annotations.Filter;
import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.ParamDef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

@TemplateClass( value = TenantAware.class)
@EntityListeners({TenantListener.class})
@FilterDef( name = "tenantFilter", parameters = @ParamDef( name = "tenantAlias", type = String.class) )
@Filter(name = "tenantFilter", condition = "tenant_alias = :tenantAlias")
public class TenantAwareImpl implements EnhancedTemplate {

    // Stored in column TENANT_ALIAS, which the filter condition names as tenant_alias; search
    // queries use the property name tenantAlias, so renaming either breaks them.
    @GenericField
    @Column( name = "TENANT_ALIAS" )
    @Description( name = "Tenant Alias", comment = "사이트가 속한 테넌트 ALIAS")
    @IndexField
    protected String tenantAlias;

    public String getTenantAlias() {
        return tenantAlias;
    }
    
    public void setTenantAlias(final String tenantAlias) {
        this.tenantAlias = tenantAlias;
    }
}
