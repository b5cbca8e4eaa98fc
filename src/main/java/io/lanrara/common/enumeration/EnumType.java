/*
 * Type-safe enumeration base: each subclass declares its constants as instances, and the
 * constructor records each one in a static registry keyed by runtime class and type code.
 * getInstance and getInstances first force the subclass's static initialization, so its constants
 * exist before the registry is read. Equality and hashing follow the runtime class and type code,
 * and getTranslatedType resolves a display text through the message source.
 */
package io.lanrara.common.enumeration;

import io.lanrara.common.i18n.service.MessageSourceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

/**
 * Base of the extensible enumerations: each constant built with a type registers itself under its class,
 * so that it can be looked up by its type code (EnumTypeUtil).
 */
@Getter
public class EnumType<T> implements Serializable {
    /**
     * Registry per concrete class, keeping constants in the order they were constructed.
     */
    private static final Map<Class<?>, Map<String, EnumType<?>>> TYPES = new ConcurrentHashMap<>();

    private int order;
    private String type;
    private String friendlyType;
    private String description;
    private String messageKey;

    /**
     * Builds an instance without registering it.
     */
    protected EnumType() {
    }

    public EnumType(String type, String friendlyType) {
        this(0, type, friendlyType, null, null);
    }

    public EnumType(String type, String friendlyType, String description) {
        this(0, type, friendlyType, description, null);
    }

    public EnumType(int order, String type, String friendlyType) {
        this(order, type, friendlyType, null, null);
    }

    public EnumType(int order, String type, String friendlyType, String description, String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        // getClass() is the runtime subclass, so constants register under their own class. With a
        // duplicate type code, the first constant registered stays.
        TYPES.computeIfAbsent(getClass(), c -> new LinkedHashMap<>()).putIfAbsent(type, this);
    }

    /**
     * The message of the messageKey in the current locale, else the friendly type.
     */
    public String getTranslatedType() {
        if (messageKey == null) {
            return friendlyType;
        }
        String message = MessageSourceHelper.getMessage(messageKey);
        // A message source that returns the key itself counts as having no message.
        return message == null || message.equals(messageKey) ? friendlyType : message;
    }

    public static <E extends EnumType<?>> E getInstance(Class<E> clazz, String type) {
        // Loads and initializes the class, which runs its static constant declarations, before the
        // registry is read.
        initialize(clazz);
        Map<String, EnumType<?>> types = TYPES.get(clazz);
        // Null when the class registered no constants or has none with this code.
        return types == null ? null : clazz.cast(types.get(type));
    }

    public static <E extends EnumType<?>> List<E> getInstances(Class<E> clazz) {
        initialize(clazz);
        List<E> list = new ArrayList<>();
        TYPES.getOrDefault(clazz, Map.of()).values().forEach(t -> list.add(clazz.cast(t)));
        return list;
    }

    private static void initialize(Class<?> clazz) {
        try {
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when they share a runtime class and type code, even if built
        // separately.
        return this == o || o != null && getClass() == o.getClass() && Objects.equals(type, ((EnumType<?>) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), type);
    }

    @Override
    public String toString() {
        return type;
    }
}
