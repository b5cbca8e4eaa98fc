/*
 * Keeps a position in an embedded Coordinate and forwards latitude and longitude reads and writes
 * to it, so callers never handle the embedded object directly; @TemplateClass ties the class to
 * Spatial.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.embedded.Coordinate;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Embedded;

import java.io.Serializable;

import org.hibernate.search.mapper.pojo.bridge.builtin.annotation.GeoPointBinding;

@TemplateClass(Spatial.class)
public class SpatialImpl implements Serializable, EnhancedTemplate {

  /**
   * Initialized eagerly so the delegated accessors never see null unless setCoordinate(null) is
   * called, after which they throw NullPointerException.
   */
  @Embedded
  @GeoPointBinding
  protected Coordinate coordinate = new Coordinate();

  // Delegated getter methods
  public double getLatitude() {
    return coordinate.getLatitude();
  }

  public double getLongitude() {
    return coordinate.getLongitude();
  }

  // Delegated setter methods
  public void setLatitude(Double latitude) {
    coordinate.setLatitude(latitude);
  }

  public void setLongitude(Double longitude) {
    coordinate.setLongitude(longitude);
  }

  public Coordinate getCoordinate() {
    return coordinate;
  }

  public void setCoordinate(final Coordinate coordinate) {
    this.coordinate = coordinate;
  }
}
