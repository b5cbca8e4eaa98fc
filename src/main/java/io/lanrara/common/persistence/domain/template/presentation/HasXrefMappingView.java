/*
 * Template interface for an origin id string and an xref Instant; the accessors throw
 * ClassTransformException until the class is transformed, and withOriginId and withXrefAt each set
 * one value and return this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import java.time.Instant;

@SuppressWarnings("unchecked")
public interface HasXrefMappingView<T> extends ClassTransformTarget {

    default String getOriginId() {
        throw new ClassTransformException();
    }

    default void setOriginId(String originId) {
        throw new ClassTransformException();
    }

    /**
     * An Instant is a point on the UTC timeline and carries no time zone, unlike a LocalDateTime.
     */
    default Instant getXrefAt() {
        throw new ClassTransformException();
    }

    default void setXrefAt(Instant xrefAt) {
        throw new ClassTransformException();
    }

    default T withOriginId(String originId) {
        setOriginId(originId);
        return (T) this;
    }

    default T withXrefAt(Instant xrefAt) {
        setXrefAt(xrefAt);
        return (T) this;
    }
}
