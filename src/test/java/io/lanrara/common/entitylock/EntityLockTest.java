/*
 * Takes and releases locks through the static EntityLockHelper and checks T_LOCK_DATABASE with
 * plain SQL after each step. A lock row holds a service id, an entity id, a lock key and a
 * last-updated time; planted rows use the entity's hashCode as lock key. Some tests write rows
 * directly to act as another process. One test swaps the DAO's repository for a proxy to stage a
 * race between lookup and insert.
 */
package io.lanrara.common.entitylock;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.lanrara.CommonApplication;
import io.lanrara.common.entitylock.dao.DatabaseLockDao;
import io.lanrara.common.entitylock.dao.DatabaseLockRepository;
import io.lanrara.common.entitylock.service.DatabaseLockService;
import io.lanrara.common.entitylock.service.EntityLockHelper;
import io.lanrara.common.entitylock.service.exception.EntityLockErrorType;
import io.lanrara.common.entitylock.service.exception.EntityLockException;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.lang.reflect.Proxy;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.util.ReflectionTestUtils;

/** Lock rows in T_LOCK_DATABASE through EntityLockHelper -> EntityLockManager -> DatabaseLockService. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class EntityLockTest {

  @Autowired
  private JdbcTemplate jdbcTemplate;

  @Autowired
  private DatabaseLockService databaseLockService;

  @Autowired
  private DatabaseLockDao databaseLockDao;

  private int lockRows(String serviceId) {
    return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM T_LOCK_DATABASE WHERE SERVICE_ID = ?", Integer.class, serviceId);
  }

  /** A lock row written as another process would write it. */
  private void insertLock(String serviceId, String entityId, String lockKey, LocalDateTime lastUpdated) {
    jdbcTemplate.update("INSERT INTO T_LOCK_DATABASE (SERVICE_ID, ENTITY_ID, LOCK_KEY, LAST_UPDATED) VALUES (?, ?, ?, ?)",
        serviceId, entityId, lockKey, lastUpdated);
  }

  @Test
  void acquireAndRelease() throws EntityLockException {
    LockedItem item = new LockedItem(1L);

    // The third argument is a retry count; 0 succeeds here because no row exists yet.
    assertThat(EntityLockHelper.acquireLock("lock-a", item, 0)).isSameAs(item);
    assertThat(lockRows("lock-a")).isEqualTo(1);

    EntityLockHelper.releaseLock("lock-a", item);
    assertThat(lockRows("lock-a")).isZero();
  }

  @Test
  void secondAcquireOfTheSameRowWaitsThenFails() throws EntityLockException {
    EntityLockHelper.acquireLock("lock-b", new LockedItem(2L), 0);

    long start = System.currentTimeMillis();
    // The row taken above is still held, so both retries fail and the error type is
    // EXCEED_MAX_RETRY.
    assertThatThrownBy(() -> EntityLockHelper.acquireLock("lock-b", new LockedItem(2L), 2))
        .isInstanceOf(EntityLockException.class)
        .extracting(e -> ((EntityLockException) e).getErrorType()).isEqualTo(EntityLockErrorType.EXCEED_MAX_RETRY);
    // Two retries take at least 2 × 500 ms, so the call waited before giving up rather than
    // failing at once.
    assertThat(System.currentTimeMillis() - start).isGreaterThanOrEqualTo(2 * 500L);

    // the other instance of the same row releases the lock
    EntityLockHelper.releaseLock("lock-b", new LockedItem(2L));
    // A fresh LockedItem(2L) has the same id-based hash, so it matches the stored row.
    assertThat(lockRows("lock-b")).isZero();
  }

  @Test
  void staleLockIsReleasedAndTaken() throws EntityLockException {
    LockedItem item = new LockedItem(3L);
    // The planted row was last updated ten minutes ago, which counts as stale.
    insertLock("lock-c", "3", String.valueOf(item.hashCode()), LocalDateTime.now().minusMinutes(10));

    EntityLockHelper.acquireLock("lock-c", item, 0);

    LocalDateTime lastUpdated = jdbcTemplate.queryForObject("SELECT LAST_UPDATED FROM T_LOCK_DATABASE WHERE SERVICE_ID = ?", LocalDateTime.class, "lock-c");
    // A fresh timestamp shows acquireLock took over the old row instead of failing on it.
    assertThat(lastUpdated).isAfter(LocalDateTime.now().minusMinutes(1));
    EntityLockHelper.releaseLock("lock-c", item);
  }

  @Test
  void rowCommittedByAnotherProcessAfterTheLookupIsNotTaken() {
    // typed as the interface: a lambda that captured a LockedItem would load the class before the program starts
    EssentialEntity<?> item = new LockedItem(4L);
    String lockKey = String.valueOf(item.hashCode());
    DatabaseLockRepository repository = databaseLockDao.getDatabaseLockRepository();
    // another process commits the same row between this one's lookup and its insert
    Object racing = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DatabaseLockRepository.class},
        (proxy, method, args) -> {
          if (!method.getName().equals("findById")) {
            return method.invoke(repository, args);
          }
          // join waits for the other thread's insert, so the row exists before acquireLock goes on
          // to insert its own.
          CompletableFuture.runAsync(() -> insertLock("lock-d", "4", lockKey, LocalDateTime.now())).join();
          return Optional.empty();
        });
    // The DAO's private field is swapped for this call only and restored in finally, so later
    // tests use the real repository.
    ReflectionTestUtils.setField(databaseLockDao, "databaseLockRepository", racing);
    try {
      assertThatThrownBy(() -> databaseLockService.acquireLock("lock-d", item, 2L)).isInstanceOf(RuntimeException.class);
    } finally {
      ReflectionTestUtils.setField(databaseLockDao, "databaseLockRepository", repository);
    }
    // One row remains, the one the other thread wrote, and no second row from this acquire.
    assertThat(lockRows("lock-d")).isEqualTo(1);
  }
}
