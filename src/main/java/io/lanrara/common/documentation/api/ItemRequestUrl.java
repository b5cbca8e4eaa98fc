/*
 * Splits a relative request URL into the raw string, path segments and key/value query entries of
 * a documented request.
 */
package io.lanrara.common.documentation.api;

import lombok.Getter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Url of a request on the {{BASE_URL}} host, split into path and query:
 * "v1/daily/test?page=1" gives raw "{{BASE_URL}}v1/daily/test?page=1", path [v1, daily, test], query [{page: 1}].
 */
@Getter
public class ItemRequestUrl implements Serializable {

    private static final String BASE_URL = "{{BASE_URL}}";

    public ItemRequestUrl(String url) {
        // A leading "/" is dropped so the placeholder joins straight onto the path: "/v1/a" gives
        // raw "{{BASE_URL}}v1/a".
        String relative = StringUtils.removeStart(url, "/");
        this.raw = BASE_URL + relative;
        // Empty segments are dropped, so "v1//a" gives [v1, a].
        this.path = Arrays.asList(StringUtils.split(StringUtils.substringBefore(relative, "?"), '/'));
        // With no "?" the query text is empty and no entries are added.
        for (String parameter : StringUtils.split(StringUtils.substringAfter(relative, "?"), '&')) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("key", StringUtils.substringBefore(parameter, "="));
            // A parameter without "=" keeps its whole text as key with value "": "?x=1&flag" gives
            // {x, 1} and {flag, ""}.
            item.put("value", StringUtils.substringAfter(parameter, "="));
            this.query.add(item);
        }
    }

    private final String raw;
    private final String[] host = {BASE_URL};
    private final List<String> path;
    private final List<Map<String, String>> query = new ArrayList<>();
}
