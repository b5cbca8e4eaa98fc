/*
 * Mixin for a change timestamp held as an Instant. Its default accessors throw
 * ClassTransformException unless the implementing class overrides them.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

import java.time.Instant;

@SuppressWarnings("unchecked")
public interface HasChangedAt<T> extends ClassTransformTarget {

    default Instant getChangedAt() {
        throw new ClassTransformException();
    }

    default void setChangedAt(Instant changedAt) {
        throw new ClassTransformException();
    }

    /**
     * Calls setChangedAt, then returns this cast to T, so chaining works only when T is the
     * implementing class.
     */
    default T withChangedAt(Instant changedAt) {
        setChangedAt(changedAt);
        return (T) this;
    }

}
