package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /**
     * A new mutable list of the values.
     */
    @SafeVarargs
    public static <T> List<T> list(T... values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T getElement(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
