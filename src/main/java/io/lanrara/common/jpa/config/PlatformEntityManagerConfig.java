/*
 * Registers PlatformEntityManager as a Spring bean, built from the factory's shared EntityManager
 * and the PlatformEntityExtensionHandler beans in their declared order.
 */
package io.lanrara.common.jpa.config;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.extension.PlatformEntityExtensionHandler;
import io.lanrara.common.jpa.extension.PlatformEntityExtensionManager;

import jakarta.persistence.EntityManagerFactory;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.SharedEntityManagerCreator;

@Configuration
public class PlatformEntityManagerConfig {

    /**
     * The transactional shared EntityManager wrapped as PlatformEntityManager; callers take it by name, so plain
     * EntityManager injection points keep the shared one.
     */
    @Bean(name = "platformEntityManager", defaultCandidate = false)
    public PlatformEntityManager platformEntityManager(EntityManagerFactory entityManagerFactory,
                                                       PlatformEntityExtensionManager extensionManager,
                                                       ObjectProvider<PlatformEntityExtensionHandler> handlers) {
        // SharedEntityManagerCreator returns a proxy that sends each call to the EntityManager
        // bound to the current transaction, so this one singleton can serve concurrent callers.
        // orderedStream sorts the handlers by @Order or Ordered, and toList freezes that list when
        // the bean is created.
        return new PlatformEntityManager(SharedEntityManagerCreator.createSharedEntityManager(entityManagerFactory),
                extensionManager, handlers.orderedStream().toList());
    }
}
