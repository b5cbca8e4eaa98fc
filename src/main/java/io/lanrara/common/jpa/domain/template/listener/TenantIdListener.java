/*
 * Fills in a missing tenant id from the current web request context whenever a TenantId entity is
 * persisted, updated or removed.
 */
package io.lanrara.common.jpa.domain.template.listener;

import io.lanrara.common.jpa.domain.template.TenantId;
import io.lanrara.common.web.request.WebRequestContext;

import jakarta.persistence.PrePersist;
import jakarta.persistence.PreRemove;
import jakarta.persistence.PreUpdate;

public class TenantIdListener {

  @PreUpdate
  @PreRemove
  @PrePersist
  public void setTenant(Object entity) {
    if (entity instanceof TenantId<?> tenantEntity) {
      // An id already set is kept, e.g. 7 stays 7; a null id takes the context's id, or stays null
      // when no context exists.
      if (tenantEntity.getTenantId() == null) {
        Long tenantId = WebRequestContext.getWebRequestContext() == null ? null : WebRequestContext.getWebRequestContext().getTenantId();
        tenantEntity.setTenantId(tenantId);
      }
    }
  }

}
