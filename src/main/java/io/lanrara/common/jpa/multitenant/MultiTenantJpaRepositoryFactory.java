/*
 * Spring Data JPA repository factory whose repositories run against a PlatformEntityManager, which
 * wraps the given EntityManager together with the extension manager and the query extension
 * handlers.
 */
package io.lanrara.common.jpa.multitenant;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.extension.PlatformEntityExtensionHandler;
import io.lanrara.common.jpa.extension.PlatformEntityExtensionManager;

import jakarta.persistence.EntityManager;

import java.util.List;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

class MultiTenantJpaRepositoryFactory extends JpaRepositoryFactory {

        MultiTenantJpaRepositoryFactory(EntityManager entityManager,
                                        PlatformEntityExtensionManager extensionManager,
                                        List<PlatformEntityExtensionHandler> queryExtensionHandlers) {
            // Java requires the super call to come first, so the wrapper is built inline as its
            // argument.
            super(new PlatformEntityManager(entityManager, extensionManager, queryExtensionHandlers));
        }
    }
