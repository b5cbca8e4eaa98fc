/*
 * Mixin interface for update audit data whose defaults are no-ops returning null, or CUSTOMER for
 * the user type, until an implementing class supplies real accessors. Each with-method calls the
 * matching setter and returns this cast to T for chaining.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.type.AuditUserType;

import java.time.LocalDateTime;

public interface AuditUpdated<T> extends ClassTransformTarget {
    default void setUpdated(AuditableUpdated updated) {}
    default LocalDateTime getUpdatedAt() { return null; }

    default void setUpdatedAt(LocalDateTime dateUpdated) {}
    default AuditableUpdated getUpdated() { return null; }

    default String getUpdatedBy() { return null; }

    default void setUpdatedBy(String updatedBy) {}

    default AuditUserType getUpdatedByUserType() { return AuditUserType.CUSTOMER; }

    default void setUpdatedByUserType(final AuditUserType updatedByUserType) {}

    /**
     * Ascending by update time: -1 when a was updated after this, 0 when the times are equal, 1
     * otherwise. Both update times are dereferenced, so neither may be null.
     */
    default int compareTo(final AuditUpdated a) {
        if (a.getUpdatedAt().isAfter(this.getUpdatedAt())) {
            return -1;
        } else if (a.getUpdatedAt().isEqual(this.getUpdatedAt())) {
            return 0;
        } else {
            return 1;
        }
    }

    default T withUpdatedAt(final LocalDateTime updatedAt) {
        setUpdatedAt(updatedAt);
        return (T) this;
    }

    default T withUpdatedBy(final String updatedBy) {
        setUpdatedBy(updatedBy);
        return (T) this;
    }

    default T withUpdatedByUserType(final AuditUserType updatedByUserType) {
        setUpdatedByUserType(updatedByUserType);
        return (T) this;
    }

}
