/*
 * Backs the createdAtUntil criterion with a real field, giving a stored counterpart to the no-op
 * default accessors of AuditCreatedSearchForm, which @TemplateClass names as its target.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.time.LocalDateTime;

@TemplateClass(AuditCreatedSearchForm.class)
public class AuditCreatedSearchFormImpl implements EnhancedTemplate {

  /**
   * 검색 조건 - 생성일자
   */
  protected LocalDateTime createdAtUntil;

  public LocalDateTime getCreatedAtUntil() {
    return createdAtUntil;
  }

  public void setCreatedAtUntil(final LocalDateTime createdAtUntil) {
    this.createdAtUntil = createdAtUntil;
  }
}
