package io.lanrara.common.util;

public final class UrlUtil {
    private UrlUtil() {
    }

    /**
     * A site path in its usable form: trimmed, one leading slash, no repeated slashes, and a trailing
     * slash only when endWithSlash. An absolute URL (with a scheme) keeps its scheme part.
     */
    public static String getAvailableUrl(String url, boolean endWithSlash) {
        if (url == null || url.isBlank()) {
            return url;
        }
        String value = url.trim();
        String prefix = "";
        int scheme = value.indexOf("://");
        if (scheme > 0) {
            int pathStart = value.indexOf('/', scheme + 3);
            prefix = pathStart < 0 ? value : value.substring(0, pathStart);
            value = pathStart < 0 ? "" : value.substring(pathStart);
        }
        value = ("/" + value).replaceAll("/{2,}", "/");
        if (endWithSlash && !value.endsWith("/")) {
            value = value + "/";
        } else if (!endWithSlash && value.length() > 1 && value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return prefix.isEmpty() || !value.equals("/") || endWithSlash ? prefix + value : prefix;
    }
}
