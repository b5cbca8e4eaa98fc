/*
 * Embeddable latitude and longitude pair stored in the LATITUDE and LONGITUDE columns. It also
 * serves as a Hibernate Search GeoPoint, with its annotated fields feeding the spatial index.
 */
package io.lanrara.common.jpa.domain.embedded;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.search.engine.spatial.GeoPoint;
import org.hibernate.search.mapper.pojo.bridge.builtin.annotation.Latitude;
import org.hibernate.search.mapper.pojo.bridge.builtin.annotation.Longitude;

@NoArgsConstructor
@AllArgsConstructor
@Setter @Getter
@Builder
@Embeddable
public class Coordinate implements GeoPoint {

    @Latitude @Column(name = "LATITUDE")
    private Double latitude;
    @Longitude @Column(name = "LONGITUDE")
    private Double longitude;

    /**
     * Unboxes the stored Double to satisfy GeoPoint's primitive accessor.
     */
    public double latitude() {
        return latitude;
    }

    public double longitude() {
        return longitude;
    }

}
