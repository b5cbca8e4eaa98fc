/*
 * Caches which handler-mapping bean name belongs to each request URI, keeping each entry for a
 * limited time. add stores or overwrites an entry stamped with the moment it was created. contains
 * reports only entries that are not expired, and getHandlerMappingBeanName goes through contains,
 * so an expired entry reads as absent.
 */
package io.lanrara.common.web.dto;

import io.lanrara.common.util.dto.TimeLimited;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class UrlHandlerDTO implements Serializable {
    protected Map<String, UrlHandlerMappingDTO> mappings = new HashMap<>();

    public boolean contains(String requestUri) {
        // An entry that exists but reports isExpired is treated like a missing one, and it stays
        // in the map.
        if (mappings.containsKey(requestUri) && !mappings.get(requestUri).isExpired()) return true;

        return false;
    }

    public String getHandlerMappingBeanName(String requestUri) {
        if (this.contains(requestUri)) {
            return this.mappings.get(requestUri).getHandlerMapping();
        }

        return null;
    }

    public UrlHandlerDTO add(String requestUri, String handlerMapping) {
        // A repeated URI replaces the old entry, which also gives it a fresh creation time.
        this.mappings.put(requestUri, new UrlHandlerMappingDTO(requestUri, handlerMapping));

        return this;
    }

    protected class UrlHandlerMappingDTO implements TimeLimited {
        protected String requestUri;
        protected String handlerMapping;

        public UrlHandlerMappingDTO(String requestUri, String handlerMapping) {
            this.requestUri = requestUri;
            this.handlerMapping = handlerMapping;
        }

        public String getRequestUri() {
            return requestUri;
        }

        public String getHandlerMapping() {
            return handlerMapping;
        }

        protected LocalDateTime cachedAt = LocalDateTime.now();

        @Override
        public LocalDateTime getCachedAt() {
            return cachedAt;
        }

        protected Integer limitMinutes = 60;

        @Override
        public Integer getLimitMinutes() {
            return limitMinutes;
        }
    }
}
