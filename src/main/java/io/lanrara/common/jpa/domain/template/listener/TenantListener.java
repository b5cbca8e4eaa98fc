/*
 * Fills in a missing tenant alias from the current web request context whenever a TenantAlias
 * entity is persisted, updated or removed.
 */
package io.lanrara.common.jpa.domain.template.listener;

import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.web.request.WebRequestContext;

import jakarta.persistence.PrePersist;
import jakarta.persistence.PreRemove;
import jakarta.persistence.PreUpdate;

import org.apache.commons.lang3.StringUtils;

public class TenantListener {

  @PreUpdate
  @PreRemove
  @PrePersist
  public void setTenant(Object entity) {
    if (entity instanceof TenantAlias tenantEntity) {
      // isEmpty counts both null and "" as missing, so either is replaced, while a blank " " is
      // kept; with no context the alias is set to null.
      if (StringUtils.isEmpty(tenantEntity.getTenantAlias())) {
        String tenantAlias = WebRequestContext.getWebRequestContext() == null ? null : WebRequestContext.getWebRequestContext().getTenantAlias();
        tenantEntity.setTenantAlias(tenantAlias);
      }
    }
  }

}
