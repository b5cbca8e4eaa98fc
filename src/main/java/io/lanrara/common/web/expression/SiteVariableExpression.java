/*
 * Exposes the current site's attributes, theme fields and agreements, plus the current profile and
 * catalog, under the identifier "site". The site is taken from the request context and turned into
 * a SiteDTO by id through the site service. Each attribute and theme-field lookup calls getSite
 * again. With no context or site, the map getters return an empty map and the object getters
 * return null.
 */
package io.lanrara.common.web.expression;

import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;
import io.lanrara.common.site.domain.dto.SiteDTO;
import io.lanrara.common.site.service.SiteAgreementService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.domain.Catalog;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.service.SiteService;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;

@Component
public class SiteVariableExpression implements BroadleafVariableExpression {

    private static final String PROCESSOR_NAME = "site";
    @Resource(name = "blSiteService")
    protected SiteService siteService;
    @Resource(name = "rcmSiteAgreementService")
    protected SiteAgreementService siteAgreementService;

    @Override
    public String getName() {
        return PROCESSOR_NAME;
    }

    public String getSiteAttribute(String key) {
        return getSiteAttribute(key, null);
    }

    public String getSiteAttribute(String key, String defaultValue) {
        Map<String, String> siteAttributes = getSiteAttributes();

        // StringUtils.defaultString returns defaultValue only when the stored value is null. The
        // one-argument overload passes null as the default, so a missing key returns null.
        return StringUtils.defaultString(siteAttributes.get(key), defaultValue);
    }

    public Map<String, String> getSiteAttributes() {
        SiteDTO site = getSite();

        // With no site, a new empty map is returned, so callers can call get without a null check.
        return site == null ? new HashMap<>() : site.getSiteAttributes();
    }

    public Map<String, String> getSiteThemeFields() {
        SiteDTO site = getSite();

        return site == null ? new HashMap<>() : site.getSiteThemeFields();
    }

    public String getSiteThemeField(String key, String defaultValue) {
        Map<String, String> siteThemeFields = getSiteThemeFields();

        return StringUtils.defaultString(siteThemeFields.get(key), defaultValue);
    }

    public String getSiteThemeField(String key) {
        return getSiteThemeField(key, null);
    }

    public SiteAgreementDTO getSiteAgreements() {
        return siteAgreementService.getSiteAgreementValues();
    }

    public Map<String, SiteAgreementContentDTO> getSiteAgreementsByTaxonomy(String taxonomy) {
        SiteAgreementDTO dto = getSiteAgreements();

        // A null agreement set gives null here, not an empty map, unlike the site attribute
        // getters.
        return dto == null ? null : dto.getAgreementsByTaxonomy(taxonomy);
    }

    public SiteAgreementContentDTO getSiteAgreement(String alias) {
        SiteAgreementDTO dto = getSiteAgreements();

        return dto == null ? null : dto.getAgreement(alias);
    }

    public SiteDTO getSite() {
        Site site = getSiteFromRequestContext();

        if (site == null) {
            return null;
        }

        // Only the id of the context site is used, and the returned SiteDTO comes from the site
        // service.
        return siteService.getSiteDTO(site.getId());
    }

    private Site getSiteFromRequestContext() {
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        if (brc != null) {
            return brc.getNonPersistentSite();
        }

        return null;
    }

    public Site getCurrentProfile() {
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        if (brc != null) {
            // The current profile is returned as a Site, and a missing request context gives null.
            return brc.getCurrentProfile();
        }

        return null;
    }

    public Catalog getCurrentCatalog() {
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        if (brc != null) {
            return brc.getCurrentCatalog();
        }

        return null;
    }
}
