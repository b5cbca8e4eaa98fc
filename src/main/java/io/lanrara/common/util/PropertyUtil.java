package io.lanrara.common.util;

import java.util.Properties;

public final class PropertyUtil {
    private PropertyUtil() {
    }

    /**
     * Moves the value of oldKey to newKey; an existing value of newKey is kept unless overwrite.
     */
    public static Properties replace(Properties properties, String oldKey, String newKey, boolean overwrite) {
        if (properties.containsKey(oldKey)) {
            Object value = properties.remove(oldKey);
            if (overwrite || !properties.containsKey(newKey)) {
                properties.put(newKey, value);
            }
        }
        return properties;
    }

    public static Properties remove(Properties properties, String key) {
        properties.remove(key);
        return properties;
    }
}
