/*
 * Builds a serializable snapshot of a Site. The Site constructors copy id, name, URL and update
 * time from the given site, then reload the persistent site through the SiteService bean to fill
 * catalog ids, attributes, SEO text and, when asked, theme data. A null site gives a marker
 * instance with nullSite set and all other fields null. Equality rests on nullSite, site id and
 * last-update time, so a stored snapshot can be checked against a site id and timestamp through
 * equals(Long, LocalDateTime).
 */
package io.lanrara.common.site.domain.dto;

import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.service.SiteService;
import org.dalnovan.common.util.ApplicationContextHolder;

public class SiteDTO implements Serializable {

    /**
     * Set only when a Site constructor received null; the id/timestamp constructor leaves it
     * false.
     */
    private boolean nullSite = false;
    private Long siteId;
    private String siteName;
    private String representUrl;
    private List<Long> catalogIds;
    private Map<String, String> siteAttributes;
    private ThemeDTO theme;
    private Map<String, String> siteThemeFields;
    private LocalDateTime lastUpdatedAt;
    protected String seoMetadata;

    /**
     * Builds a bare comparison key holding only id and timestamp, with no service call, unlike the
     * Site constructors.
     */
    public SiteDTO(Long siteId, LocalDateTime lastUpdatedAt) {
        this.siteId = siteId;
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public SiteDTO(Site site) {
        if (site == null) {
            this.nullSite = true;
        } else {
            setSiteValues(site, true);
        }
    }

    public SiteDTO(Site site, boolean includeTheme) {
        if (site == null) {
            this.nullSite = true;
        } else {
            setSiteValues(site, includeTheme);
        }
    }

    /**
     * Id, name, URL and timestamp come from the passed site, while everything after the reload
     * comes from the persistent copy. The SiteService bean must therefore be reachable through
     * ApplicationContextHolder whenever a non-null site is given.
     */
    private void setSiteValues(Site site, boolean includeTheme) {
        this.siteId = site.getId();
        this.siteName = site.getName();
        this.representUrl = site.getRepresentUrl();
        this.lastUpdatedAt = site.getUpdatedAt();

        SiteService siteService = getSiteService();
        site = siteService.retrievePersistentSiteById(site.getId());

        this.catalogIds = siteService.getManagedCatalogIds(CollectionUtil.list(new Site[]{site}));
        this.siteAttributes = siteService.getSiteAttributeMap(site.getId());

        // SEO Metadata 설정 (항상 포함)
        this.seoMetadata = site.parse();

        // When includeTheme is false, theme and siteThemeFields stay null.
        if (includeTheme) {
            if (site.getTheme() != null) {
                this.theme = new ThemeDTO(site.getTheme());
            } else {
                this.theme = null;
            }
            this.siteThemeFields = siteService.getSiteThemeFieldMap(site.getId());
        }
    }

    private SiteService getSiteService() {
        return (SiteService) ApplicationContextHolder.getApplicationContext().getBean("blSiteService");
    }

    @Override
    public int hashCode() {
        // Uses only nullSite and siteId and leaves out lastUpdatedAt, so any two instances that
        // equals accepts share a hash.
        return Objects.hash(isNullSite(), getSiteId());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SiteDTO)) { return false; }
        SiteDTO other = (SiteDTO) o;
        if (isNullSite()) {
            if (!other.isNullSite()) { return false; }
        } else {
            if (other.isNullSite()) { return false; }
            // Timestamps are compared only when siteId is non-null. Two non-null-site instances
            // with null ids are equal whatever their lastUpdatedAt, while ids 5 and 5 with
            // different timestamps are not.
            if (getSiteId() == null) {
                if (other.getSiteId() != null) { return false; }
            } else {
                if (other.getSiteId() == null) { return false; }
                if (!getSiteId().equals(other.getSiteId())) { return false; }
                if (!LocalDateTimeUtil.equals(getLastUpdatedAt(), other.getLastUpdatedAt())) { return false; }
            }
        }
        return true;
    }

    /**
     * Compare only a NullSite or a persisted Site
     */
    public boolean equals(Long siteId, LocalDateTime lastUpdatedAt) {
        // compare is never a null-site instance, so a DTO with nullSite set always returns false
        // here.
        SiteDTO compare = new SiteDTO(siteId, lastUpdatedAt);
        return equals(compare);
    }

    public boolean isNullSite() {
        return nullSite;
    }

    public Long getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getRepresentUrl() {
        return representUrl;
    }

    public List<Long> getCatalogIds() {
        return catalogIds;
    }

    public Map<String, String> getSiteAttributes() {
        return siteAttributes;
    }

    public ThemeDTO getTheme() {
        return theme;
    }

    public Map<String, String> getSiteThemeFields() {
        return siteThemeFields;
    }

    public LocalDateTime getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public String getSeoMetadata() {
        return seoMetadata;
    }
}
