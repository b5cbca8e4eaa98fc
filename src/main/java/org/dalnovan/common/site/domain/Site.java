/*
 * Declares what a site entity must expose: identity, name and description, theme, domains,
 * attributes, restrictions, theme fields, and cross-reference lists for catalogs, locales,
 * agreements, shared sites, payment configs and social logins. It also takes on several template
 * contracts, including soft delete, alias, admin audit, site marker and SEO metadata.
 * Implementations hold all the state. The two default methods use only this interface's getters
 * and setters: one derives the theme alias, and one fills the SEO defaults.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AuditByAdmin;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SeoMetadata;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.payment.domain.PaymentConfig;
import io.lanrara.common.site.domain.SiteAgreement;
import io.lanrara.common.site.domain.SiteAgreementXref;
import io.lanrara.common.site.domain.SiteAttribute;
import io.lanrara.common.site.domain.SiteCatalogXref;
import io.lanrara.common.site.domain.SiteDomain;
import io.lanrara.common.site.domain.SiteI18NXref;
import io.lanrara.common.site.domain.SitePaymentConfigXref;
import io.lanrara.common.site.domain.SiteRestriction;
import io.lanrara.common.site.domain.SiteShareSiteXref;
import io.lanrara.common.site.domain.SiteSocialLoginConfigXref;
import io.lanrara.common.site.domain.SiteThemeField;
import io.lanrara.common.site.domain.Theme;
import io.lanrara.common.site.domain.dto.SiteTemplateDTO;

import java.util.List;
import java.util.Map;

public interface Site extends EssentialEntity, SoftDelete, Alias, AuditByAdmin, SiteMarker, SeoMetadata {

    /**
     * These constants are used as lookup keys by other code, so renaming a value breaks any lookup
     * that still uses the old string.
     */
    public static final String CACHE_REGION_NAME = "blSiteElements";
    public static final String CACHE_CONTEXT_REGION_NAME = "rcmSiteContextElements";
    public static final String CACHE_QUERY_REGION_NAME = "blSiteElementsQuery";
    public static final String ADMIN_CRITERIA = "ADMIN_CRITERIA_SITE";
    public static final String CONSTRUCT_DYNAMIC_FORM = "constructDynamicForm";

    @Override
    Long getId();

    @Override
    void setId(Long id);

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    Site clone();

    List<SiteCatalogXref> getSiteCatalogXrefs();

    void setSiteCatalogXrefs(List<SiteCatalogXref> xrefs);

    List<Long> getAssignedCatalogIds();

    String getSiteType();

    void setSiteType(String type);

    Theme getTheme();

    void setTheme(Theme theme);

    /**
     * Returns null when no theme is assigned; otherwise it returns that theme's alias. getTheme()
     * is called twice, so the null check only protects the second call if the implementation
     * returns the same theme both times.
     */
    default String getThemeAlias() {
        return getTheme() == null ? null : getTheme().getAlias();
    }

    List<SiteDomain> getSiteDomains();

    void setSiteDomains(List<SiteDomain> siteDomains);

    String getAssetId();

    void setAssetId(String assetId);

    String getRepresentUrl();

    void setRepresentUrl(String representUrl);

    Map<String, SiteAttribute> getSiteAttributes();

    Map<String, String> getSiteAttributeValues();

    void setSiteAttributes(Map<String, SiteAttribute> attributes);

    String getTaxonomy();

    void setTaxonomy(String taxonomy);

    List<SiteI18NXref> getSiteI18NXrefs();

    void setSiteI18NXrefs(List<SiteI18NXref> siteI18NXrefs);

    Map<String, SiteTemplateDTO> getSiteTemplateCodes();

    List<SiteRestriction> getSiteRestrictions();

    void setSiteRestrictions(List<SiteRestriction> siteRestrictions);

    Boolean isDefaultSite();

    void setDefaultSite(Boolean defaultSite);

    List<SiteAgreement> getSiteAgreements();

    List<SiteAgreementXref> getSiteAgreementXrefs();

    void setSiteAgreementXrefs(List<SiteAgreementXref> siteAgreementXrefs);

    List<SiteShareSiteXref> getSiteShareSiteXrefs();

    void setSiteShareSiteXrefs(List<SiteShareSiteXref> siteShareSiteXrefs);

    List<Long> getSiteShareSiteIds();

    boolean isAdmin();

    Map<String, SiteThemeField> getSiteThemeFields();

    void setSiteThemeFields(Map<String, SiteThemeField> siteThemeFields);

    List<PaymentConfig> getPaymentConfigs();

    List<SitePaymentConfigXref> getSitePaymentConfigXrefs();

    void setSitePaymentConfigXrefs(List<SitePaymentConfigXref> configXrefs);

    List<SiteSocialLoginConfigXref> getSiteSocialLoginConfigXrefs();

    void setSiteSocialLoginConfigXrefs(List<SiteSocialLoginConfigXref> siteSocialLoginConfigXrefs);

    /**
     * Copies the current name into the default meta title and the current description into the
     * default meta description. It reads them at call time, so later changes to name or
     * description appear only after it runs again. A null name or description is passed on
     * unchanged.
     */
    @Override
    default void arrangeSeoMetadata() {
        setDefaultMetaTitle(getName());
        setDefaultMetaDescription(getDescription());
    }
}
