package org.dalnovan.common.security.util;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

/**
 * Interface for Cookie Utilities
 * 
 */
public interface CookieUtils {

    /**
     * The name of the customer cookie.
     */
    public static final String CUSTOMER_COOKIE_NAME = "customerId";

    /**
     * Tries to retrieve a cookie value from the request, given a name
     * @param request
     * @param name
     * @return
     */
    public String getCookieValue(HttpServletRequest request, String name);

    /**
     * Sets a cookie on the response, given a name, value, request path, max age, and secure flag
     * @param response
     * @param name
     * @param value
     * @param path
     * @param maxAge
     * @param secure
     */
    public void setCookieValue(HttpServletResponse response, String name, String value, String path, Integer maxAge, Boolean secure);

    /**
     * Sets a cookie on the response, given a name and value
     * @param response
     * @param name
     * @param value
     */
    public void setCookieValue(HttpServletResponse response, String name, String value);

    /**
     * Invalidates the cookie on the response with the given name
     * @param response
     * @param name
     */
    public void invalidateCookie(HttpServletResponse response, String name);

    /**
     * Looks up the cookie value in the request, given a name and encoding key.
     *
     * @param request
     * @param name
     * @param key
     */
    public String getEncodedCookieValue(HttpServletRequest request, String name, String key);
}
