/*
 * Stamps the current request's site and tenant alias onto an entity just before it is first
 * persisted.
 */
package io.lanrara.common.jpa.domain.template.listener;

import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.web.request.WebRequestContext;

import jakarta.persistence.PrePersist;

public class SiteAwareListener {

  @PrePersist
  public void prePersist(Object entity) {
    WebRequestContext context = WebRequestContext.getWebRequestContext();
    // No context, an admin request or a missing site alias leaves the entity untouched; otherwise
    // any existing aliases are overwritten.
    if (context != null && !context.isAdmin() && context.getSiteAlias() != null) {
      // An entity that is not SiteAware fails the cast; the exception is printed and the persist
      // goes on.
      try {
        ((SiteAware) entity).setSiteAlias(context.getSiteAlias());
        ((SiteAware) entity).setTenantAlias(context.getTenantAlias());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
