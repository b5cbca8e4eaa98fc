/*
 * Holds a Boolean that gives UrlSearchForm real storage for its includeNullUrl flag.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

@TemplateClass(UrlSearchForm.class)
public class UrlSearchFormImpl implements EnhancedTemplate {

  /**
   * 검색조건 : null URL
   */
  protected Boolean includeNullUrl;

  /**
   * Has three states: null when never set, which is distinct from false.
   */
  public Boolean getIncludeNullUrl() {
    return includeNullUrl;
  }

  public void setIncludeNullUrl(final Boolean includeNullUrl) {
    this.includeNullUrl = includeNullUrl;
  }
}
