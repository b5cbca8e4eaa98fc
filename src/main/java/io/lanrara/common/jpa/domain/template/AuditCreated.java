/*
 * Gives an entity creation-audit accessors: time, user and kind of user. Each withCreated method
 * calls its setter and returns this, cast unchecked to T. If T is not the implementing type, the
 * error shows up at the caller's assignment.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.type.AuditUserType;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

import java.time.LocalDateTime;

/**
 * Creation audit: who created the entity and when. The state is AuditCreatedImpl's; untransformed,
 * the getters return null and the setters do nothing.
 */
@SuppressWarnings("unchecked")
public interface AuditCreated<T> extends ClassTransformTarget {

    /**
     * The embedded AuditableCreated group, which is null by default. The separate getters below
     * have their own defaults.
     */
    default AuditableCreated getCreated() { return null; }

    /**
     * AuditDTO.create reads this value and getCreatedBy through this interface.
     */
    default LocalDateTime getCreatedAt() { return null; }

    default void setCreatedAt(LocalDateTime createdAt) {}

    default String getCreatedBy() { return null; }

    default void setCreatedBy(String createdBy) {}

    /**
     * The only getter here that does not default to null. An untransformed entity reports CUSTOMER
     * even though setCreatedByUserType stores nothing.
     */
    default AuditUserType getCreatedByUserType() { return AuditUserType.CUSTOMER; }

    default void setCreatedByUserType(AuditUserType createdByUserType) {}

    default T withCreatedAt(LocalDateTime createdAt) {
        setCreatedAt(createdAt);
        return (T) this;
    }

    default T withCreatedBy(String createdBy) {
        setCreatedBy(createdBy);
        return (T) this;
    }

    default T withCreatedByUserType(AuditUserType createdByUserType) {
        setCreatedByUserType(createdByUserType);
        return (T) this;
    }
}
