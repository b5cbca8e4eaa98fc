package io.lanrara.common.util;

import io.lanrara.common.util.data.ParameterDTO;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestParameterUtil {
    private RequestParameterUtil() {
    }

    /**
     * The query parameters of a URL (the part after "?", pairs split at "&", names and values URL-decoded;
     * a name without "=" has an empty value).
     */
    public static ParameterDTO parseParameters(String url) {
        Map<String, String> parameters = new LinkedHashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start >= 0) {
            for (String pair : url.substring(start + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                parameters.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return new ParameterDTO(parameters);
    }
}
