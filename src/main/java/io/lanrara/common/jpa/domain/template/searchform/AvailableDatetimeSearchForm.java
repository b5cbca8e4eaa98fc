/*
 * Extends HasAvailableDateTime with three search criteria: upper bounds on the start and end dates
 * and a single instant to compare against that period. Each comes as a getter, a setter and a
 * with-method that sets the value and returns this cast to T for chaining. All defaults return
 * null or discard the value, so criteria are held only where an implementer overrides the getter
 * and setter.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;

import java.time.LocalDateTime;

public interface AvailableDatetimeSearchForm<T> extends HasAvailableDateTime<T>, ClassTransformTarget {


  default LocalDateTime getAvailableAtUntil() {
    return null;
  }

  default void setAvailableAtUntil(LocalDateTime availableAtUntil) {

  }

  default T withAvailableAtUntil(LocalDateTime availableAtUntil) {
    setAvailableAtUntil(availableAtUntil);
    return (T) this;
  }

  default LocalDateTime getAvailableUntilUntil() {
    return null;
  }

  default void setAvailableUntilUntil(LocalDateTime availableUntilUntil) {

  }

  default T withAvailableUntilUntil(LocalDateTime availableUntilUntil) {
    setAvailableUntilUntil(availableUntilUntil);
    return (T) this;
  }

  default LocalDateTime getAvailableCompareAt() {
    return null;
  }

  default void setAvailableCompareAt(LocalDateTime availableCompareAt) {

  }

  default T withAvailableCompareAt(LocalDateTime availableCompareAt) {
    setAvailableCompareAt(availableCompareAt);
    return (T) this;
  }

}
