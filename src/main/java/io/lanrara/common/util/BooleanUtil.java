package io.lanrara.common.util;

import org.apache.commons.lang3.BooleanUtils;

public final class BooleanUtil {
    private BooleanUtil() {
    }

    /**
     * A Boolean, or text such as "true"/"false", "y"/"n", "yes"/"no", "on"/"off"; else the default.
     */
    public static Boolean getBooleanValue(Object value, Boolean defaultValue) {
        if (value instanceof Boolean bool) {
            return bool;
        }
        Boolean parsed = value == null ? null : BooleanUtils.toBooleanObject(value.toString().trim());
        return parsed == null ? defaultValue : parsed;
    }
}
