/*
 * Gives static access to the lock manager bean for code that does not have it injected, forwarding
 * both calls unchanged.
 */
package io.lanrara.common.entitylock.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.entitylock.service.exception.EntityLockException;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

public class EntityLockHelper {

    private static EntityLockManager entityLockManager;

    /**
     * Fetches the bean from the context holder on the first call and reuses the cached instance
     * afterward, so the application context must be ready before the first lock call.
     */
    private static EntityLockManager getEntityLockManager()  {
        if (entityLockManager == null) {
            entityLockManager = ApplicationContextHolder.getBean(EntityLockManager.class);
        }
        return entityLockManager;
    }

    public static EssentialEntity acquireLock(
            final String serviceId,
            final EssentialEntity entity,
            final Integer maxRetryCount)
        throws EntityLockException {

        return getEntityLockManager().acquireLock(serviceId, entity, maxRetryCount);
    }

    public static void releaseLock(
            final String serviceId,
            final EssentialEntity entity) {

        getEntityLockManager().releaseLock(serviceId, entity);
    }
}
