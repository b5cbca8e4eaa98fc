/*
 * Gives a class created and updated times plus the users who made those changes. Each value has a
 * getter, a setter and a with-method that sets and returns this as T. Unless overridden, every
 * getter returns null and every setter does nothing, so a with-method then changes nothing.
 * getChangedAt is derived from getCreatedAt rather than stored.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.time.LocalDateTime;

@SuppressWarnings("unchecked")
public interface HasAudit<T> extends ClassTransformTarget {

    default LocalDateTime getCreatedAt() {
        return null;
    }

    default void setCreatedAt(LocalDateTime createdAt) {
    }

    /**
     * The createdBy and updatedBy values are plain strings. Nothing here ties them to createdAt or
     * updatedAt.
     */
    default String getCreatedBy() {
        return null;
    }

    default void setCreatedBy(String createdBy) {
    }

    default LocalDateTime getUpdatedAt() {
        return null;
    }

    default void setUpdatedAt(LocalDateTime updatedAt) {
    }

    default String getUpdatedBy() {
        return null;
    }

    default void setUpdatedBy(String updatedBy) {
    }

    default T withCreatedAt(LocalDateTime createdAt) {
        setCreatedAt(createdAt);
        return (T) this;
    }

    default T withCreatedBy(String createdBy) {
        setCreatedBy(createdBy);
        return (T) this;
    }

    default T withUpdatedAt(LocalDateTime updatedAt) {
        setUpdatedAt(updatedAt);
        return (T) this;
    }

    default T withUpdatedBy(String updatedBy) {
        setUpdatedBy(updatedBy);
        return (T) this;
    }

    /**
     * Start of the changed-at range; unless overridden, the created time.
     */
    default LocalDateTime getChangedAt() {
        // Goes through the overridable getter, so an implementation that stores a created time
        // returns it here. With the defaults, the result is null.
        return getCreatedAt();
    }
}
