package io.lanrara.common.entitylock;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.lanrara.CommonApplication;
import io.lanrara.common.entitylock.service.EntityLockHelper;
import io.lanrara.common.entitylock.service.exception.EntityLockErrorType;
import io.lanrara.common.entitylock.service.exception.EntityLockException;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/** Lock rows in T_LOCK_DATABASE through EntityLockHelper -> EntityLockManager -> DatabaseLockService. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class EntityLockTest {

  @Autowired
  private JdbcTemplate jdbcTemplate;

  private int lockRows(String serviceId) {
    return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM T_LOCK_DATABASE WHERE SERVICE_ID = ?", Integer.class, serviceId);
  }

  @Test
  void acquireAndRelease() throws EntityLockException {
    LockedItem item = new LockedItem(1L);

    assertThat(EntityLockHelper.acquireLock("lock-a", item, 0)).isSameAs(item);
    assertThat(lockRows("lock-a")).isEqualTo(1);

    EntityLockHelper.releaseLock("lock-a", item);
    assertThat(lockRows("lock-a")).isZero();
  }

  @Test
  void secondAcquireOfTheSameRowWaitsThenFails() throws EntityLockException {
    EntityLockHelper.acquireLock("lock-b", new LockedItem(2L), 0);

    long start = System.currentTimeMillis();
    assertThatThrownBy(() -> EntityLockHelper.acquireLock("lock-b", new LockedItem(2L), 2))
        .isInstanceOf(EntityLockException.class)
        .extracting(e -> ((EntityLockException) e).getErrorType()).isEqualTo(EntityLockErrorType.EXCEED_MAX_RETRY);
    assertThat(System.currentTimeMillis() - start).isGreaterThanOrEqualTo(2 * 500L);

    // the other instance of the same row releases the lock
    EntityLockHelper.releaseLock("lock-b", new LockedItem(2L));
    assertThat(lockRows("lock-b")).isZero();
  }

  @Test
  void staleLockIsReleasedAndTaken() throws EntityLockException {
    LockedItem item = new LockedItem(3L);
    jdbcTemplate.update("INSERT INTO T_LOCK_DATABASE (SERVICE_ID, ENTITY_ID, LOCK_KEY, LAST_UPDATED) VALUES (?, ?, ?, ?)",
        "lock-c", "3", String.valueOf(item.hashCode()), LocalDateTime.now().minusMinutes(10));

    EntityLockHelper.acquireLock("lock-c", item, 0);

    LocalDateTime lastUpdated = jdbcTemplate.queryForObject("SELECT LAST_UPDATED FROM T_LOCK_DATABASE WHERE SERVICE_ID = ?", LocalDateTime.class, "lock-c");
    assertThat(lastUpdated).isAfter(LocalDateTime.now().minusMinutes(1));
    EntityLockHelper.releaseLock("lock-c", item);
  }
}
