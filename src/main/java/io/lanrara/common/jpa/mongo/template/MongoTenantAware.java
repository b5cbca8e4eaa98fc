/*
 * Lets a document carry a tenant alias. The defaults read null and ignore writes until overridden.
 */
package io.lanrara.common.jpa.mongo.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * Tenant scoped document.
 */
@SuppressWarnings("unchecked")
public interface MongoTenantAware<T> extends ClassTransformTarget {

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
