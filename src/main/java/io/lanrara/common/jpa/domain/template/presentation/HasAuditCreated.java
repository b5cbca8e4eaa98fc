/*
 * Gives a class only a created time and creator, without update fields. Unless overridden, both
 * getters return null and both setters do nothing.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.time.LocalDateTime;

@SuppressWarnings("unchecked")
public interface HasAuditCreated<T> extends ClassTransformTarget {

    default LocalDateTime getCreatedAt() {
        return null;
    }

    default void setCreatedAt(LocalDateTime createdAt) {
    }

    default String getCreatedBy() {
        return null;
    }

    default void setCreatedBy(String createdBy) {
    }

    /**
     * Sets the created time, then returns this as T so another with-call can follow.
     */
    default T withCreatedAt(LocalDateTime createdAt) {
        setCreatedAt(createdAt);
        return (T) this;
    }

    default T withCreatedBy(String createdBy) {
        setCreatedBy(createdBy);
        return (T) this;
    }
}
