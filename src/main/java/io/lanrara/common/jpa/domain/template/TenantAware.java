package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Tenant scoped entity: its TenantAwareImpl state adds the tenant alias column, the tenant filter and the TenantListener.
 */
public interface TenantAware<T> extends TenantAlias<T>, ClassTransformTarget {
}
