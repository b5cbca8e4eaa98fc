/*
 * Holds the site alias and tenant alias that scope a record. They map to the SITE_ALIAS and
 * TENANT_ID columns, and both are indexed and searchable as sortable keywords. The accessors share
 * the signatures of the SiteAware interface. SiteAwareListener is registered as the JPA entity
 * listener for classes mapped with these fields.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.listener.SiteAwareListener;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;
import jakarta.persistence.EntityListeners;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@TemplateClass(value = SiteAware.class)
@EntityListeners(value = SiteAwareListener.class)
public class SiteAwareImpl implements
    EnhancedTemplate {


    /**
     * Vendor alias code
     */
    @Column(name = "SITE_ALIAS")
    @IndexField
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "사이트 Alias", comment = "사이트 정보")
    protected String siteAlias;

    /**
     * 벤더 소속 Tenant id
     */
    @Column(name = "TENANT_ID")
    @IndexField
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "테넌트 Alias", comment = "테넌트 정보")
    protected String tenantAlias;

    /**
     * {@inheritDoc}
     */
    public String getSiteAlias() {
        // Returns null until a site alias is set, because no default is applied.
        return siteAlias;
    }

    /**
     * {@inheritDoc}
     */
    public String getTenantAlias() {
        // The tenant alias is read from the TENANT_ID column, so queries on that column see this
        // value.
        return tenantAlias;
    }

    /**
     * {@inheritDoc}
     */
    public void setSiteAlias(final String siteAlias) {
        // Stored as given, with no trimming or validation, and null clears it.
        this.siteAlias = siteAlias;
    }

    /**
     * {@inheritDoc}
     */
    public void setTenantAlias(final String tenantAlias) {
        // Stored as given, so a tenant alias can be set independently of the site alias.
        this.tenantAlias = tenantAlias;
    }
}
