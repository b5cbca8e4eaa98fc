package io.lanrara.common.jpa;

import io.lanrara.common.jpa.extension.PlatformEntityExtensionHandler;
import io.lanrara.common.jpa.extension.PlatformEntityExtensionManager;

import jakarta.persistence.EntityManager;
import jakarta.persistence.metamodel.EntityType;

import java.util.List;

import lombok.experimental.Delegate;

/**
 * EntityManager of the platform: delegates to the given EntityManager and builds entity instances from their
 * template interfaces.
 */
public class PlatformEntityManager implements EntityManager {

    @Delegate(types = EntityManager.class)
    private final EntityManager entityManager;

    private final PlatformEntityExtensionManager extensionManager;

    private final List<PlatformEntityExtensionHandler> extensionHandlers;

    public PlatformEntityManager(EntityManager entityManager,
                                 PlatformEntityExtensionManager extensionManager,
                                 List<PlatformEntityExtensionHandler> extensionHandlers) {
        this.entityManager = entityManager;
        this.extensionManager = extensionManager;
        this.extensionHandlers = extensionHandlers;
    }

    /**
     * A new instance of the mapped entity class that is, or implements, the given type.
     */
    public <T> T create(Class<T> type) {
        for (EntityType<?> entity : entityManager.getMetamodel().getEntities()) {
            Class<?> entityClass = entity.getJavaType();
            if (type.isAssignableFrom(entityClass)) {
                try {
                    return type.cast(entityClass.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + entityClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("No entity is mapped for " + type.getName());
    }
}
