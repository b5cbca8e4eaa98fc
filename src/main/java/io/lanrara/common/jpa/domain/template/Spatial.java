package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.embedded.Coordinate;

/**
 * <pre>
 * 공간 위치(경도, 위도, 좌표) 정보를 가지는 인터페이스
 * </pre>
 */
public interface Spatial<T> extends ClassTransformTarget {

    /**
     * 공간 위치 (경도)
     *
     * @return
     */
    default double getLongitude(){
        // Returns 0, not null, so an unset longitude looks the same as a real value of 0.
        return 0;
    }


    /**
     * Takes a boxed Double while the getter returns a primitive. The default discards the value.
     */
    default void setLongitude(Double longitude){
        return;
    }

    /**
     * 공간 위치 (위도)
     *
     * @return
     */
    default double getLatitude(){
        return 0;
    }


    default void setLatitude(Double latitude){
        return;
    }

    /**
     * 공간 위치 (경도, 위도),
     * 지도 좌표 표기 방법은 여러개가 있지만 가장 보편적이 위도 경도 좌표를 통해 하나의 객체 정보를 표시하는 좌표를 명시한다.
     *
     * @return
     */
    default Coordinate getCoordinate(){
        // The default coordinate is null and is unrelated to the longitude and latitude defaults.
        return null;
    }


    default void setCoordinate(Coordinate coordinate){
        return;
    }

    default T withLongitude(Double longitude) {
        setLongitude(longitude);
        // This cast is unchecked. T must be the implementing type.
        return (T) this;
    }

    default T withLatitude(Double latitude) {
        setLatitude(latitude);
        return (T) this;
    }

    default T withCoordinate(Coordinate coordinate) {
        setCoordinate(coordinate);
        return (T) this;
    }
}
