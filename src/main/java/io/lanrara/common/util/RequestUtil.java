package io.lanrara.common.util;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.WebRequest;

public final class RequestUtil {
    private RequestUtil() {
    }

    /**
     * The web request of the current thread, or null outside a request.
     */
    public static WebRequest getRequest() {
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attributes) {
            HttpServletRequest request = attributes.getRequest();
            return new ServletWebRequest(request, attributes.getResponse());
        }
        return null;
    }

    public static String getAvailableUrl(String url, boolean endWithSlash) {
        return UrlUtil.getAvailableUrl(url, endWithSlash);
    }
}
