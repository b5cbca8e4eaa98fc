/*
 * Mixin for a tenant alias alone, with a null default getter, an ignoring setter and a chaining
 * withTenantAlias, the same tenant members that HasSiteAlias declares.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasTenantAlias<T> extends ClassTransformTarget {
	default String getTenantAlias() {
		return null;
	}
	default void setTenantAlias(String tenantAlias){

	}

  default T withTenantAlias(String tenantAlias){
		setTenantAlias(tenantAlias);
		return (T) this;
	}

}
