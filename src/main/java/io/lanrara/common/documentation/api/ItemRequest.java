package io.lanrara.common.documentation.api;

import lombok.Getter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 사용되는 스크립트
 * <p>
 * "request": {
 * "method": "GET",
 * "header": [
 * {
 * "key": "Content-Type",
 * "value": "application/json",
 * "type": "text"
 * },
 * {
 * "key": "Authorization",
 * "value": "{{AUTH_TOKEN}}",
 * "type": "text"
 * }
 * ],
 * <p>
 * "body": {
 * "mode": "raw",
 * "raw": "{\n    \"key\" : \"value\"\n}",
 * "options": {
 * "raw": {
 * "language": "json"
 * }
 * }
 * },
 * "url": {
 * "raw": "{{BASE_URL}}v1/daily/test?page=1&limit=10",
 * "host": [
 * "{{BASE_URL}}"
 * ],
 * "path": [
 * "v1",
 * "daily",
 * "test"
 * ],
 * "query": [
 * {
 * "key": "page",
 * "value": "1"
 * },
 * {
 * "key": "limit",
 * "value": "10"
 * }
 * ]
 * },
 * "description": "설명"
 * }
 */
@Getter
public class ItemRequest implements Serializable {

    /**
     * Method and url are fixed here; the other fields are set by chained calls that return this.
     */
    public ItemRequest(String url, String method) {
        this.method = method;
        this.url = new ItemRequestUrl(url);
    }

    private final String method;
    private final ItemRequestUrl url;
    private List<ItemRequestAuth> auth;
    private String[] header;
    private ItemRequestBody body;
    private String description;

    public ItemRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Replaces earlier headers rather than appending; with no arguments the header becomes an
     * empty array.
     */
    public ItemRequest addHeader(String... headers ) {
        this.header = headers;
        return this;
    }

    public ItemRequest withHeader(String[] header ) {
        this.header = header;
        return this;
    }

    public ItemRequest withBody(String jsonBody) {
        this.body = new ItemRequestBody(jsonBody);
        return this;
    }

    /**
     * Unlike the other setters this appends, so two calls keep two entries; auth stays null until
     * the first call.
     */
    public ItemRequest withAuth(io.lanrara.common.documentation.api.RestAuthType authType) {
        if (this.auth == null) {
            this.auth = new ArrayList<>();
        }

        this.auth.add(new ItemRequestAuth(authType));
        return this;
    }
}
