/*
 * Lets a class carry a location as latitude and longitude and as a Coordinate. Unless overridden,
 * all three read as null and writes are dropped.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.Coordinate;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface HasSpatial<T> extends ClassTransformTarget {

    default Double getLatitude() {
        return null;
    }

    default void setLatitude(Double latitude) {
    }

    default Double getLongitude() {
        return null;
    }

    default void setLongitude(Double longitude) {
    }

    /**
     * Kept apart from latitude and longitude. Setting one here does not update the others.
     */
    default Coordinate getCoordinate() {
        return null;
    }

    default void setCoordinate(Coordinate coordinate) {
    }

    default T withLatitude(Double latitude) {
        setLatitude(latitude);
        return (T) this;
    }

    default T withLongitude(Double longitude) {
        setLongitude(longitude);
        return (T) this;
    }

    /**
     * Sets the coordinate, then returns this as T.
     */
    default T withCoordinate(Coordinate coordinate) {
        setCoordinate(coordinate);
        return (T) this;
    }
}
