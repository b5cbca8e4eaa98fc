/*
 * Per request, builds a WebRequestContext from the request locale, the provider's tenant and site
 * aliases and the admin flag of MicroServicesConfig. It puts that context in the thread-local slot
 * for the rest of the filter chain and empties the slot once the chain returns.
 */
package io.lanrara.common.web.request;

import io.lanrara.common.configuration.platform.MicroServicesConfig;
import io.lanrara.common.persistence.multitenant.TenantInformation;
import io.lanrara.common.persistence.multitenant.TenantInformationProvider;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.boot.autoconfigure.security.SecurityProperties;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Fills the WebRequestContext of each request: the request's locale, the tenant and site aliases of the
 * TenantInformationProvider, and whether this program serves the admin. Runs before the security filters.
 */
@Component
@Order(SecurityProperties.DEFAULT_FILTER_ORDER - 1)
public class WebRequestContextFilter extends OncePerRequestFilter {

    private final TenantInformationProvider tenantInformationProvider;
    private final MicroServicesConfig microServicesConfig;

    public WebRequestContextFilter(TenantInformationProvider tenantInformationProvider, MicroServicesConfig microServicesConfig) {
        this.tenantInformationProvider = tenantInformationProvider;
        this.microServicesConfig = microServicesConfig;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
        // Read before the context is set, so the provider cannot see this request's context.
        TenantInformation tenant = tenantInformationProvider.getTenantInformation();
        // The tenant id is passed as null; only the two aliases come from the provider.
        WebRequestContext.setWebRequestContext(new WebRequestContext(request.getLocale(), tenant.getSiteAlias(),
                tenant.getTenantAlias(), null, microServicesConfig.isAdmin()));
        try {
            chain.doFilter(request, response);
        } finally {
            // Clearing in finally empties the slot even when the chain throws, so a pooled servlet
            // thread does not carry this tenant's context into the next request.
            WebRequestContext.setWebRequestContext(null);
        }
    }
}
