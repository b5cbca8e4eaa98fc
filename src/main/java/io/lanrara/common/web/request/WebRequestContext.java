package io.lanrara.common.web.request;

import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What the current web request tells about its locale, site and tenant; set by WebRequestContextFilter
 * for the time of the request, null outside a request.
 */
@Getter
@AllArgsConstructor
public class WebRequestContext {
    private static final ThreadLocal<WebRequestContext> CONTEXT = new ThreadLocal<>();

    private final Locale locale;
    private final String siteAlias;
    private final String tenantAlias;
    private final Long tenantId;
    private final boolean admin;

    public static WebRequestContext getWebRequestContext() {
        return CONTEXT.get();
    }

    public static void setWebRequestContext(WebRequestContext context) {
        if (context == null) {
            CONTEXT.remove();
        } else {
            CONTEXT.set(context);
        }
    }
}
