package io.lanrara.common.util;

import java.util.Map;

public final class MapUtil {
    private MapUtil() {
    }

    /**
     * Copies the entries of source into target (a new map of the wanted kind) and returns it.
     */
    public static <K, V> Map<K, V> clone(Map<K, V> source, Map<K, V> target) {
        if (source != null) {
            target.putAll(source);
        }
        return target;
    }
}
