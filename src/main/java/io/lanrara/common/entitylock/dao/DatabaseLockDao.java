/*
 * Holds the lock repository and hands it out through a getter; the bean is created only when the
 * built-in lock property is true or unset.
 */
package io.lanrara.common.entitylock.dao;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Repository;

@Repository("rcmDatabaseLockDao")
@ConditionalOnExpression("${platform.config.common.built-in-lock.enabled:true}")
public class DatabaseLockDao {

    private final DatabaseLockRepository databaseLockRepository;

    public DatabaseLockDao(DatabaseLockRepository databaseLockRepository) {
        this.databaseLockRepository = databaseLockRepository;
    }

    public DatabaseLockRepository getDatabaseLockRepository() {
        return databaseLockRepository;
    }
}
