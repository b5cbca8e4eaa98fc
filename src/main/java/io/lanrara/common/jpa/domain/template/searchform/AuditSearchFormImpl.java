/*
 * Holds plain fields whose accessors stand in for the AuditSearchForm no-op defaults for
 * createdAtUntil and updatedAtUntil.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.time.LocalDateTime;

/**
 * Supplies storage for both upper bounds; changedAtUntil keeps its defaults.
 */
@TemplateClass(AuditSearchForm.class)
public class AuditSearchFormImpl implements EnhancedTemplate {

  /**
   * 검색 조건 - 생성일자
   */
  protected LocalDateTime createdAtUntil;

  /**
   * 검색 조건 - 수정일자
   */
  protected LocalDateTime updatedAtUntil;

  /**
   * The AuditSearchForm default for getChangedAtUntil returns getCreatedAtUntil, so this value
   * also acts as the change upper bound.
   */
  public LocalDateTime getCreatedAtUntil() {
    return createdAtUntil;
  }

  public LocalDateTime getUpdatedAtUntil() {
    return updatedAtUntil;
  }

  /**
   * Stores the argument as given; null is accepted and stored.
   */
  public void setCreatedAtUntil(final LocalDateTime createdAtUntil) {
    this.createdAtUntil = createdAtUntil;
  }

  public void setUpdatedAtUntil(final LocalDateTime updatedAtUntil) {
    this.updatedAtUntil = updatedAtUntil;
  }
}
