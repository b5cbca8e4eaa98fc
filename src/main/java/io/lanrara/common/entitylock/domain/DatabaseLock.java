/*
 * A persisted lock row whose key is the three-part id and whose only other column is the time the
 * row was written. Rows are made through create, which stamps the current time. checkCorrupted
 * compares that time against a limit in minutes, so a caller can tell a lock that has been held
 * too long from one still in use.
 */
package io.lanrara.common.entitylock.domain;

import io.lanrara.common.entitylock.service.exception.EntityLockErrorType;
import io.lanrara.common.entitylock.service.exception.EntityLockException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.util.LocalDateTimeUtil;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

@ConditionalOnExpression("${platform.config.common.built-in-lock.enabled:true}")
@Entity
@Table(name = "T_LOCK_DATABASE")
@Description(
        name = "엔티티 Locker",
        comment = "서로 다른 프로세스에서 동시에 상태를 변경하지 않도록 Lock을 DB로 관리할 때 사용한다."
)
public class DatabaseLock implements Serializable {

    /**
     * Starts as an empty id, so the field is not null on an instance built by the no-arg
     * constructor before a setter runs.
     */
    @EmbeddedId
    protected DatabaseLockId lockId = new DatabaseLockId();

    @Column(name = "LAST_UPDATED")
    @Description(
            name = "마지막 수정 시간",
            comment = "마지막 수정 시간"
    )
    protected LocalDateTime lastUpdated;

    /**
     * Protected no-arg constructor for JPA; code outside the class makes rows through create.
     */
    protected DatabaseLock() {

    }

    public static DatabaseLock create(DatabaseLockId id) {
        DatabaseLock lock = new DatabaseLock();
        lock.setLockId(id);
        lock.setLastUpdated(LocalDateTime.now());

        return lock;
    }

    /**
     * Throws SHOULD_RELEASE_PREVIOUS when lastUpdated is earlier than now minus the limit, and
     * otherwise returns normally. For example, with a limit of 2 and a row stamped 10:00, a check
     * at 10:03 compares against 10:01 and throws, while a check at 10:01:30 does not. A null limit
     * fails when it is unboxed for minusMinutes.
     */
    public void checkCorrupted(
            final Long maxLockRemainMinutes) throws EntityLockException {

        if (LocalDateTimeUtil.isBefore(this.getLastUpdated(), LocalDateTime.now().minusMinutes(maxLockRemainMinutes))) {

            // 강제로 Release
            throw new EntityLockException(EntityLockErrorType.SHOULD_RELEASE_PREVIOUS);
        }
    }

    /**
     * Compares the timestamp as well as the id, so two rows with the same key but different times
     * are unequal; hashCode uses the same two fields.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof DatabaseLock)) return false;
        final DatabaseLock that = (DatabaseLock) o;
        return Objects.equals(getLockId(), that.getLockId()) &&
            Objects.equals(getLastUpdated(), that.getLastUpdated());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getLockId(), getLastUpdated());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("lockId", lockId)
            .append("lastUpdated", lastUpdated)
            .toString();
    }

    public DatabaseLockId getLockId() {
        return lockId;
    }

    public LocalDateTime getLastUpdated() {
        return lastUpdated;
    }

    public void setLockId(final DatabaseLockId lockId) {
        this.lockId = lockId;
    }

    public void setLastUpdated(final LocalDateTime lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
