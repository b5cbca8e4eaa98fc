/*
 * Lets a class carry an availability window as a start and an end time. Unless overridden, both
 * ends read as null and writes are ignored.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.time.LocalDateTime;

@SuppressWarnings("unchecked")
public interface HasAvailableDateTime<T> extends ClassTransformTarget {

    default LocalDateTime getAvailableAt() {
        return null;
    }

    default void setAvailableAt(LocalDateTime availableAt) {
    }

    /**
     * Nothing here checks that availableUntil falls after availableAt, and either end may be null.
     */
    default LocalDateTime getAvailableUntil() {
        return null;
    }

    default void setAvailableUntil(LocalDateTime availableUntil) {
    }

    default T withAvailableAt(LocalDateTime availableAt) {
        setAvailableAt(availableAt);
        return (T) this;
    }

    /**
     * Sets the end time, then returns this as T.
     */
    default T withAvailableUntil(LocalDateTime availableUntil) {
        setAvailableUntil(availableUntil);
        return (T) this;
    }
}
