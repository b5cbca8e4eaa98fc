package io.lanrara.common.util;

import java.lang.reflect.Field;

public final class BytecodeUtil {
    private BytecodeUtil() {
    }

    /**
     * The field of that name declared by the class or its nearest superclass, or null.
     */
    public static Field getSingleField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
