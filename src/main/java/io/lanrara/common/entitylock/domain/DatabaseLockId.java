/*
 * Composite key of a lock row: service id, entity id and lock key, mapped to three columns and
 * embedded in DatabaseLock. Equality and hashing use all three fields, and a null field matches
 * only another null, as JPA expects of an embedded id used in lookups.
 */
package io.lanrara.common.entitylock.domain;

import io.lanrara.common.jpa.domain.annotation.Description;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;

@Embeddable
public class DatabaseLockId implements Serializable {

    @Column(name = "SERVICE_ID")
    @Description(
            name = "서비스 ID",
            comment = "서비스 ID"
    )
    protected String serviceId;

    @Column(name = "ENTITY_ID")
    @Description(name = "엔티티 ID",
            comment = "엔티티 ID"
    )
    protected String entityId;

    @Column(name = "LOCK_KEY")
    @Description(
            name = "Lock Key",
            comment = "Lock Key"
    )
    protected String lockKey;

    public DatabaseLockId(
            final String serviceId,
            final String entityId,
            final String lockKey) {
        this.serviceId = serviceId;
        this.entityId = entityId;
        this.lockKey = lockKey;
    }

    /**
     * No-arg constructor for JPA, also used for the default key field of DatabaseLock.
     */
    public DatabaseLockId() {

    }

    public String getServiceId() {
        return serviceId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getLockKey() {
        return lockKey;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setEntityId(final String entityId) {
        this.entityId = entityId;
    }

    public void setLockKey(final String lockKey) {
        this.lockKey = lockKey;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DatabaseLockId)) return false;
        final DatabaseLockId other = (DatabaseLockId) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$serviceId = this.getServiceId();
        final Object other$serviceId = other.getServiceId();
        // A null field equals only a null field, and otherwise String.equals decides; the same
        // rule applies to the next two fields.
        if (this$serviceId == null ? other$serviceId != null : !this$serviceId.equals(other$serviceId)) return false;
        final Object this$entityId = this.getEntityId();
        final Object other$entityId = other.getEntityId();
        if (this$entityId == null ? other$entityId != null : !this$entityId.equals(other$entityId)) return false;
        final Object this$lockKey = this.getLockKey();
        final Object other$lockKey = other.getLockKey();
        if (this$lockKey == null ? other$lockKey != null : !this$lockKey.equals(other$lockKey)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DatabaseLockId;
    }

    @Override
    public int hashCode() {
        // Folds each field into result with multiplier 59 and uses 43 for a null field. With all
        // three null: 1*59+43=102, then 102*59+43=6061, then 6061*59+43=357642. Int overflow wraps
        // silently.
        final int PRIME = 59;
        int result = 1;
        final Object $serviceId = this.getServiceId();
        result = result * PRIME + ($serviceId == null ? 43 : $serviceId.hashCode());
        final Object $entityId = this.getEntityId();
        result = result * PRIME + ($entityId == null ? 43 : $entityId.hashCode());
        final Object $lockKey = this.getLockKey();
        result = result * PRIME + ($lockKey == null ? 43 : $lockKey.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DatabaseLockId(serviceId=" + this.getServiceId() + ", entityId=" + this.getEntityId() + ", lockKey=" + this.getLockKey() + ")";
    }
}
