/*
 * Gives an entity nullable latitude and longitude; every default accessor throws
 * ClassTransformException unless overridden by the implementing class, and the with methods set
 * one coordinate and return the entity for chaining.
 */
package io.lanrara.common.persistence.mongo.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasSpatial<T> extends ClassTransformTarget {

    default Double getLatitude() {
        throw new ClassTransformException();
    }

    default void setLatitude(Double latitude) {
        throw new ClassTransformException();
    }

    default Double getLongitude() {
        throw new ClassTransformException();
    }

    default void setLongitude(Double longitude) {
        throw new ClassTransformException();
    }

    default T withLatitude(Double latitude) {
        setLatitude(latitude);
        return (T) this;
    }

    /**
     * Depends on an overridden setLongitude; with the default one it throws before returning, and
     * the cast to T is unchecked.
     */
    default T withLongitude(Double longitude) {
        setLongitude(longitude);
        return (T) this;
    }
}
