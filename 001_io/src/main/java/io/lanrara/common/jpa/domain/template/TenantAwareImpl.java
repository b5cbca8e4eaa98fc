/*
 * Holds the site reference for the TenantAware template, mapped as an optional, lazily loaded
 * many-to-one on the SITE_ID column, with a plain getter and setter.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.TemplateClass;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;

import jakarta.persistence.CascadeType;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;

@TemplateClass(TenantAware.class)
public class TenantAwareImpl implements EnhancedTemplate {

    /**
     * Only REFRESH cascades, so saving or deleting the owner leaves the SiteImpl row untouched;
     * optional allows a null SITE_ID, and lazy fetch can hand back a proxy until the site is first
     * used.
     */
    @ManyToOne(targetEntity = SiteImpl.class, optional = true, fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "Tenant 의 Admin Site", comment = "사이트가 속한 테넌트 정보")
    @AdminPresentation(excluded = true)
    protected Site site;

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site =  site;
    }

}
