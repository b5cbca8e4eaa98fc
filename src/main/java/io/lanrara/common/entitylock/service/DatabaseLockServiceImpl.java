/*
 * Implements the database lock. Each call builds the key from the service id, the entity's id and
 * its hash code, then looks the row up. acquireLock then either reports the existing row as an
 * exception or inserts a new one, and releaseLock deletes the row it finds. Both public methods
 * run in a new transaction, so the lock row commits or rolls back apart from the caller's work.
 */
package io.lanrara.common.entitylock.service;

import io.lanrara.common.entitylock.dao.DatabaseLockDao;
import io.lanrara.common.entitylock.domain.DatabaseLock;
import io.lanrara.common.entitylock.domain.DatabaseLockId;
import io.lanrara.common.entitylock.service.exception.EntityLockErrorType;
import io.lanrara.common.entitylock.service.exception.EntityLockException;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.util.Optional;

import jakarta.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@ConditionalOnExpression("${platform.config.common.built-in-lock.enabled:true}")
@Service("rcmDatabaseLockService")
public class DatabaseLockServiceImpl implements DatabaseLockService {

    protected final DatabaseLockDao dao;

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    public DatabaseLockServiceImpl(final DatabaseLockDao dao) {
        this.dao = dao;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public boolean acquireLock(String serviceId, EssentialEntity entity, final Long maxLockRemainMinutes) throws EntityLockException {

        DatabaseLockId lockId = createDatabaseLockId(serviceId, entity);

        Optional<DatabaseLock> optional = dao.getDatabaseLockRepository().findById(lockId);
        if (optional.isPresent()) {
            DatabaseLock lock = optional.get();
            lock.checkCorrupted(maxLockRemainMinutes);

            throw new EntityLockException(EntityLockErrorType.ALREADY_LOCKED);
        }

        DatabaseLock lock = DatabaseLock.create(lockId);

        // persist inserts, so a row that another process committed since the lookup fails on its
        // key instead of being merged into.
        em.persist(lock);

        return true;
    }

    private DatabaseLockId createDatabaseLockId(String serviceId, EssentialEntity entity) {
        // The lock key is the entity's hashCode as text, so the entity must hash the same way at
        // acquire and release or release will not find the row. For example, service "S", id 7 and
        // hash 12345 give the key (S, 7, 12345).
        String lockKey = String.valueOf(entity.hashCode());
        Long id = entity.getId();

        return new DatabaseLockId(serviceId, String.valueOf(id), lockKey);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void releaseLock(String serviceId, EssentialEntity entity) {
        // When no row matches, nothing is deleted and no error is raised.
        DatabaseLockId lockId = createDatabaseLockId(serviceId, entity);

        Optional<DatabaseLock> optional = dao.getDatabaseLockRepository().findById(lockId);
        if (optional.isPresent()) {
            dao.getDatabaseLockRepository().delete(optional.get());
        }
    }
}
