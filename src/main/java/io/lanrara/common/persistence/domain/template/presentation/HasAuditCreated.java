/*
 * Template interface for creation audit values, a creation Instant and the creating user; the
 * accessors throw ClassTransformException until the class is transformed, and each with method
 * sets one value and returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import java.time.Instant;

@SuppressWarnings("unchecked")
public interface HasAuditCreated<T> extends ClassTransformTarget {

    default Instant getCreatedAt() {
        throw new ClassTransformException();
    }

    default void setCreatedAt(Instant createdAt) {
        throw new ClassTransformException();
    }

    default String getCreatedBy() {
        throw new ClassTransformException();
    }

    default void setCreatedBy(String createdBy) {
        throw new ClassTransformException();
    }

    /**
     * Stores the Instant as passed, with no defaulting to now and no null check.
     */
    default T withCreatedAt(Instant createdAt) {
        setCreatedAt(createdAt);
        return (T) this;
    }

    default T withCreatedBy(String createdBy) {
        setCreatedBy(createdBy);
        return (T) this;
    }
}
