/*
 * Adds upper-bound search criteria for creation and change times to HasAuditCreated, each as a
 * getter, a setter and a with-method that sets the value and returns this cast to T. Every default
 * returns null or discards its argument, so values are held only where an implementer overrides
 * the accessors.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.jpa.domain.template.presentation.HasAuditCreated;

import java.time.LocalDateTime;

/**
 * 엔티티 생성 정보에 대한 검색폼
 */
public interface AuditCreatedSearchForm<T> extends HasAuditCreated<T>, ClassTransformTarget {


  default LocalDateTime getCreatedAtUntil() {
    return null;
  }

  default void setCreatedAtUntil(LocalDateTime createdAtUntil) {

  }

  default T withCreatedAtUntil(LocalDateTime createdAtUntil) {
    setCreatedAtUntil(createdAtUntil);
    return (T) this;
  }

  default LocalDateTime getChangedAt() {
    return null;
  }

  default void setChangedAt(LocalDateTime changedAt) {

  }

  default T withChangedAt(LocalDateTime changedAt) {
    setChangedAt(changedAt);
    return (T) this;
  }

  /**
   * Without an override the change-time upper bound mirrors getCreatedAtUntil, so one
   * createdAtUntil value limits both.
   */
  default LocalDateTime getChangedAtUntil() {
    return getCreatedAtUntil();
  }

  default void setChangedAtUntil(LocalDateTime changedAtUntil) {
  }

  default T withChangedAtUntil(LocalDateTime changedAtUntil) {
    setChangedAtUntil(changedAtUntil);
    return (T) this;
  }

}
