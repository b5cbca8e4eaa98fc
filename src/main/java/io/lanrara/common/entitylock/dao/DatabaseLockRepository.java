/*
 * Repository for lock rows keyed by the three-part id; every query method comes from
 * SimpleSearchRepository, and none is added here.
 */
package io.lanrara.common.entitylock.dao;

import io.lanrara.common.entitylock.domain.DatabaseLock;
import io.lanrara.common.entitylock.domain.DatabaseLockId;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

@ConditionalOnExpression("${platform.config.common.built-in-lock.enabled:true}")
public interface DatabaseLockRepository extends SimpleSearchRepository<DatabaseLock, DatabaseLockId> {

}
