package io.lanrara.common.tenant;

import io.lanrara.common.web.request.WebRequestContext;

public class TenantHelper {

    /**
     * The tenant alias of the current web request; null outside a request.
     */
    public static String getTenantAliasFromWebRequestContext() {
        WebRequestContext context = WebRequestContext.getWebRequestContext();
        return context == null ? null : context.getTenantAlias();
    }
}
