/*
 * Lets a class carry a tenant alias. Unless overridden, the getter gives null and the setter
 * stores nothing.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface TenantAlias<T> extends ClassTransformTarget {

    default String getTenantAlias() {
        return null;
    }

    default void setTenantAlias(String tenantAlias) {
    }

    /**
     * Sets the alias, then returns this as T for chaining.
     */
    default T withTenantAlias(String tenantAlias) {
        setTenantAlias(tenantAlias);
        return (T) this;
    }
}
