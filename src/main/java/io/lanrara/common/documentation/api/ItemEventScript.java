package io.lanrara.common.documentation.api;

import lombok.Getter;

import java.io.Serializable;
import java.util.Map;

/**
 * Script of an item event: the test scripts by variable name.
 */
@Getter
public class ItemEventScript implements Serializable {

    public ItemEventScript(Map<String, String> exec) {
        this.exec = exec;
    }

    private final String type = "text/javascript";
    private final Map<String, String> exec;
}
