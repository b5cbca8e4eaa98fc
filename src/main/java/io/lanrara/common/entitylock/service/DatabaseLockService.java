/*
 * Contract for taking and freeing one database lock per service id and entity; only acquireLock
 * declares EntityLockException.
 */
package io.lanrara.common.entitylock.service;

import io.lanrara.common.entitylock.service.exception.EntityLockException;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

public interface DatabaseLockService {

    boolean acquireLock(
            final String serviceId,
            final EssentialEntity entity,
            final Long maxLockRemainMinutes) throws EntityLockException;

    void releaseLock(
            final String serviceId,
            final EssentialEntity entity);
}
