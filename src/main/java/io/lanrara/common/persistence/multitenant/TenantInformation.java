/*
 * Serializable, immutable pair of tenant and site aliases; either may be null, since the provider
 * builds one with both null as a fallback.
 */
package io.lanrara.common.persistence.multitenant;

import java.io.Serializable;

import lombok.Getter;

public class TenantInformation implements Serializable {
    @Getter private final String tenantAlias;
    @Getter private final String siteAlias;

    public TenantInformation(String tenantAlias, String siteAlias) {
        this.tenantAlias = tenantAlias;
        this.siteAlias = siteAlias;
    }

}
