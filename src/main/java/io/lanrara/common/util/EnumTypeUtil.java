package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.EnumUtils;

public final class EnumTypeUtil {
    private EnumTypeUtil() {
    }

    /**
     * The constant of the EnumType class registered under the type code, or of the Java enum by name, or null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T getEnumType(Class<T> clazz, String type) {
        if (clazz.isEnum()) {
            return (T) EnumUtils.getEnum((Class) clazz, type);
        }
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
