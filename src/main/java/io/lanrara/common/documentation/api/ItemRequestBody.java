package io.lanrara.common.documentation.api;

import lombok.Getter;

import java.io.Serializable;
import java.util.Map;

/**
 * Raw JSON body of a request: {"mode": "raw", "raw": ..., "options": {"raw": {"language": "json"}}}.
 */
@Getter
public class ItemRequestBody implements Serializable {

    public ItemRequestBody(String raw) {
        this.raw = raw;
    }

    private final String mode = "raw";
    private final String raw;
    private final Map<String, Map<String, String>> options = Map.of("raw", Map.of("language", "json"));
}
