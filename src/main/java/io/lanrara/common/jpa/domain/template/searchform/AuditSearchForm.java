/*
 * Adds upper-bound search conditions for creation, update and change times on top of HasAudit.
 * Each condition has a getter, a setter and a fluent with-method. A with-method calls the matching
 * setter and returns this cast to T, so chaining keeps a value only when the setter is overridden.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;

import java.time.LocalDateTime;

public interface AuditSearchForm<T> extends HasAudit<T>, ClassTransformTarget {

  /**
   * Defaults are no-ops returning null; values persist only where the template supplies fields.
   */
  default LocalDateTime getCreatedAtUntil() {
    return null;
  }

  default void setCreatedAtUntil(LocalDateTime createdAtUntil) {

  }

  /**
   * The cast is unchecked: T must be the implementing type, or callers get a ClassCastException
   * when the result is assigned.
   */
  default T withCreatedAtUntil(LocalDateTime createdAtUntil) {
    setCreatedAtUntil(createdAtUntil);
    return (T) this;
  }

  default LocalDateTime getUpdatedAtUntil() {
    return null;
  }

  default void setUpdatedAtUntil(LocalDateTime updatedAtUntil) {
  }

  default T withUpdatedAtUntil(LocalDateTime updatedAtUntil) {
    setUpdatedAtUntil(updatedAtUntil);
    return (T) this;
  }

  /**
   * Unless overridden, the change upper bound mirrors the creation upper bound.
   */
  default LocalDateTime getChangedAtUntil() {
    return getCreatedAtUntil();
  }

  default void setChangedAtUntil(LocalDateTime changedAtUntil) {
  }

  /**
   * getChangedAtUntil defaults to getCreatedAtUntil, so with this no-op setter it keeps following
   * createdAtUntil.
   */
  default T withChangedAtUntil(LocalDateTime changedAtUntil) {
    setChangedAtUntil(changedAtUntil);
    return (T) this;
  }

}
