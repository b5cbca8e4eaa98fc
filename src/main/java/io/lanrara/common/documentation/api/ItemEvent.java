/*
 * Serializable event entry whose script is built from a string map given to the constructor;
 * Lombok generates the getters.
 */
package io.lanrara.common.documentation.api;

import lombok.Getter;

import java.io.Serializable;
import java.util.Map;

@Getter
public class ItemEvent implements Serializable {

    public ItemEvent(Map<String, String> scripts) {
        this.script = new ItemEventScript(scripts);
    }

    /**
     * Final with an initializer, so every instance reports "test".
     */
    private final String listen = "test";
    private final ItemEventScript script;
}
