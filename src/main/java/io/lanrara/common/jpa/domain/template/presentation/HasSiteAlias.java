/*
 * Mixin covering both a site alias and a tenant alias, the latter overlapping HasTenantAlias;
 * every getter defaults to null, every setter ignores input, and each with method calls its setter
 * and returns this as T.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasSiteAlias<T> extends ClassTransformTarget {
	default String getSiteAlias() {
		return null;
	}
	default void setSiteAlias(String siteAlias) {

	}
	default String getTenantAlias() {
		return null;
	}
	default void setTenantAlias(String tenantAlias){

	};

  default T withSiteAlias(String siteAlias){
		setSiteAlias(siteAlias);
		return (T) this;
	}
	default T withTenantAlias(String tenantAlias){
		setTenantAlias(tenantAlias);
		return (T) this;
	}
}
