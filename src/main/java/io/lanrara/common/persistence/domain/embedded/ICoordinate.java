/*
 * Exposes latitude and longitude as boxed Doubles, so either may be null.
 */
package io.lanrara.common.persistence.domain.embedded;

public interface ICoordinate {
    Double getLatitude();
    Double getLongitude();
}
