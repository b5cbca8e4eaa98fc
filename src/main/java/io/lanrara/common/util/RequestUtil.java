/*
 * Passes both arguments unchanged to UrlUtil.getAvailableUrl and returns its result.
 */
package io.lanrara.common.util;

public final class RequestUtil {
    private RequestUtil() {
    }

    public static String getAvailableUrl(String url, boolean endWithSlash) {
        return UrlUtil.getAvailableUrl(url, endWithSlash);
    }
}
