package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * 해당 인터페이스을 명시한 클래스를 벤더 소속으로 인식된다.
 * Vendor는 Tenant를 가지며
 * Tenant는 VendorSite정보를 가진다.
 *
 * Vendor -> tenant.code -> vendor site.code
 * </pre>
 */
public interface SiteAware<T> extends ClassTransformTarget {

    /**
     * Vendor Site Alias
     * <p>
     * e.g. SITE_ALIAS
     *
     * @return
     */
    default String getSiteAlias() {
        // The defaults store nothing. Unless overridden, both aliases read null and the setters
        // have no effect.
        return null;
    }

    /**
     * Vendor Site Alias set
     *
     * @param siteAlias
     */
    default void setSiteAlias(String siteAlias) {
        return;
    }

    /**
     * Tenant Id
     * <p>
     * [Code]TenantId
     *
     * @return
     */
    default String getTenantAlias() {
        return null;
    }

    /**
     * Tenant ALias set
     *
     * @param tenantAlias
     */
    default void setTenantAlias(String tenantAlias) {
        return;
    }

    /**
     * check tenant
     * @param tenantAlias
     * @return
     */
    default boolean equalTenant(String tenantAlias){
        // Null-safe and case-sensitive. With the defaults, only a null argument matches.
        return StringUtils.equals(getTenantAlias(), tenantAlias);
    }

    /**
     * site and tenant checked
     *
     * @param tenantAlias
     * @param siteAlias
     * @return
     */
    default boolean equalSite(String tenantAlias, String siteAlias){
        // The tenant and the site must both match. The same site alias under another tenant fails.
        return StringUtils.equals(getTenantAlias(), tenantAlias) && StringUtils.equals(getSiteAlias(), siteAlias);
    }

    default T withTenantAlias(String tenantAlias){
        setTenantAlias(tenantAlias);
        // This cast is unchecked. T must be the implementing type.
        return (T) this;
    }

    default T withSiteAlias(String siteAlias){
        setSiteAlias(siteAlias);
        return (T) this;
    }
}
