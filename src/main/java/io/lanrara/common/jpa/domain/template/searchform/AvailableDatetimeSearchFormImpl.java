/*
 * Stores the three availability search criteria in plain fields behind getters and setters that
 * match the no-op defaults of AvailableDatetimeSearchForm, which @TemplateClass names as its
 * target.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.time.LocalDateTime;

@TemplateClass(AvailableDatetimeSearchForm.class)
public class AvailableDatetimeSearchFormImpl implements EnhancedTemplate {

  /**
   * 검색조건 - 시작일자
   */
  protected LocalDateTime availableAtUntil;

  /**
   * 검색조건 - 종료일자
   */
  protected LocalDateTime availableUntilUntil;

  /**
   * 검색 조건 - 시작일자/종료일자를 기준으로 특정 기간에 속하는 데이터
   */
  protected LocalDateTime availableCompareAt;

  /**
   * Each getter returns null until its setter runs, the same result the interface default gives
   * when no criterion is set.
   */
  public LocalDateTime getAvailableAtUntil() {
    return availableAtUntil;
  }

  public LocalDateTime getAvailableUntilUntil() {
    return availableUntilUntil;
  }

  public LocalDateTime getAvailableCompareAt() {
    return availableCompareAt;
  }

  public void setAvailableAtUntil(final LocalDateTime availableAtUntil) {
    this.availableAtUntil = availableAtUntil;
  }

  public void setAvailableUntilUntil(final LocalDateTime availableUntilUntil) {
    this.availableUntilUntil = availableUntilUntil;
  }

  public void setAvailableCompareAt(final LocalDateTime availableCompareAt) {
    this.availableCompareAt = availableCompareAt;
  }

}
