/*
 * Contract for objects exposing a keyed property map and single-property additions.
 */
package io.lanrara.common.presentation.component;

import java.util.Map;

public interface EntitySupported {
    Map<String, Object> getProperties();

    void addProperty(String key, Object value);
}
