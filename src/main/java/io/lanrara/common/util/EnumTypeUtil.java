package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.util.ArrayList;
import java.util.List;

public final class EnumTypeUtil {
    private EnumTypeUtil() {
    }

    /**
     * The constant of the EnumType class registered under the type code, or null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T getEnumType(Class<T> clazz, String type) {
        return type == null ? null : (T) EnumType.getInstance((Class) clazz, type);
    }

    public static <T> T getEnumType(Class<?> clazz, String type, T defaultValue) {
        @SuppressWarnings("unchecked")
        T value = (T) getEnumType(clazz, type);
        return value == null ? defaultValue : value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<EnumType<?>> getEnumTypes(Class<?> clazz) {
        return new ArrayList<>(EnumType.getInstances((Class) clazz));
    }
}
