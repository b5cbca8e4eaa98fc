/*
 * Contract for views holding string reference parameters, with a default that adds one entry.
 */
package io.lanrara.common.presentation.component;

import java.util.HashMap;
import java.util.Map;

public interface EntitySupportView {
    Map<String, String> getReferenceParameters();

    void setReferenceParameters(Map<String, String> referenceParameters);

    /**
     * Creates a map when none is set and writes it back through the setter, so the first addition
     * also stores the map.
     */
    default void addReferenceParameter(String key, String value) {
        Map<String, String> map = getReferenceParameters();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
        setReferenceParameters(map);
    }
}
