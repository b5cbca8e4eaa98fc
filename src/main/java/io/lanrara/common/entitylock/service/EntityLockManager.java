/*
 * Retries the database lock until it is held, sleeping between tries. A lock that has stayed past
 * the age limit is cleared before it is taken. Entities that are null or have no id are returned
 * at once without locking. Callers pair acquireLock with releaseLock using the same service id and
 * entity, because the key is rebuilt from them each time.
 */
package io.lanrara.common.entitylock.service;

import io.lanrara.common.entitylock.service.exception.EntityLockErrorType;
import io.lanrara.common.entitylock.service.exception.EntityLockException;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression("${platform.config.common.built-in-lock.enabled:true}")
@Service("rcmEntityLockManager")
public class EntityLockManager {

    private static final Logger log = LoggerFactory.getLogger(EntityLockManager.class);

    protected final DatabaseLockService databaseLockService;

    /**
     * Spring injects the property, defaulting to 500 ms; the 100 initializer holds only for an
     * instance built outside the container.
     */
    @Value("${platform.config.common.entitylock.lock.retry.interval:500}")
    protected Long retryIntervalMs = 100L;

    /**
     * Age limit in minutes passed to every attempt; a row older than this is treated as left over
     * and removed.
     */
    @Value("${platform.config.common.entitylock.lock.remain.minutes:2}")
    protected Long maxLockRemainMinutes = 2L;

    public EntityLockManager(final DatabaseLockService databaseLockService) {
        this.databaseLockService = databaseLockService;
    }

    public EssentialEntity acquireLock(final String serviceId, final EssentialEntity entity, final Integer maxRetryCount)
            throws EntityLockException {

        if (entity == null || entity.getId() == null) {
            return entity;
        }

        boolean acquired = false;
        int count = 0;

        while (!acquired) {

            try {

                acquired = this.databaseLockService.acquireLock(serviceId, entity, maxLockRemainMinutes);
            } catch (Exception e) {

                // Any other EntityLockException, such as ALREADY_LOCKED, leaves acquired false and
                // is retried below; an exception of another type is logged at debug level and
                // retried as well.
                if (e instanceof EntityLockException) {
                    if (((EntityLockException) e).getErrorType().equals(EntityLockErrorType.SHOULD_RELEASE_PREVIOUS)) {
                        log.warn("It seems to forced release previous lock. Please check previous logs about (" + serviceId + ": " + entity.getId() + ").");
                        this.releaseLock(serviceId, entity);
                        log.debug("Previous lock released automatically. (" + serviceId + ": " + entity.getId() + ")");

                        // This second attempt runs inside the catch block, so its own exception,
                        // such as ALREADY_LOCKED if another process inserted first, reaches the
                        // caller instead of being retried.
                        acquired = this.databaseLockService.acquireLock(serviceId, entity, maxLockRemainMinutes);
                    }
                } else {
                    log.debug("Failed to acquire lock, retry.", e);
                }
            }

            if (!acquired) {
                // count is compared before it is incremented. With maxRetryCount 2, the first two
                // failures sleep and the third throws, so there are three tries in all. A null
                // maxRetryCount retries without limit.
                if (maxRetryCount != null &&
                    count++ >= maxRetryCount) {

                    log.warn("Failed to acquire lock, exceeded max retry count. Try to this later.");
                    throw new EntityLockException(EntityLockErrorType.EXCEED_MAX_RETRY);
                }

                try {
                    Thread.sleep(retryIntervalMs);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before turning the interruption into
                    // FAILED_LOCK.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                    throw new EntityLockException(EntityLockErrorType.FAILED_LOCK);
                }
            }

        }

        return entity;
    }

    public void releaseLock(
            final String serviceId,
            final EssentialEntity entity) {
        this.databaseLockService.releaseLock(serviceId, entity);
    }
}
