/*
 * Declares tenant id accessors whose defaults store nothing: getTenantId returns null and
 * setTenantId is a no-op, so isEqualTenant and withTenantId only work once an implementer
 * overrides the pair.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.util.Objects;

public interface TenantId<T> extends ClassTransformTarget {

  /**
   * 현재 엔티티가 속한 테넌트의 아이디
   *
   * @return 테넌트 아이디
   */
  default Long getTenantId() {
    return null;
  }

  default void setTenantId(Long tenantId) {
  }

  default boolean isEqualTenant(Long tenantId) {
    return Objects.equals(getTenantId(), tenantId);
  }

  default T withTenantId(Long tenantId) {
    setTenantId(tenantId);
    return (T) this;
  }


}
