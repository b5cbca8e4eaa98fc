package io.lanrara.common.util;

import org.apache.commons.lang3.ArrayUtils;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    @SafeVarargs
    public static <T> T[] make(T... values) {
        return values;
    }

    /**
     * The array with the values appended; either may be null.
     */
    public static String[] addArray(String[] array, String... values) {
        return merge(array, values);
    }

    public static String[] merge(String[] first, String[] second) {
        String[] merged = ArrayUtils.addAll(first, second);
        return merged == null ? new String[0] : merged;
    }

    /**
     * True when the (possibly null) array holds any of the values.
     */
    public static boolean contains(String[] array, String... values) {
        if (array == null || values == null) {
            return false;
        }
        for (String value : values) {
            if (ArrayUtils.contains(array, value)) {
                return true;
            }
        }
        return false;
    }
}
