/*
 * Describes an object with two separate aliases, a site alias and a tenant alias. Each accessor
 * default throws ClassTransformException until overridden, and each with-method chains through its
 * own setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasSiteAlias<T> extends ClassTransformTarget {
    default String getSiteAlias() {
        throw new ClassTransformException();
    }

    default void setSiteAlias(String siteAlias) {
        throw new ClassTransformException();
    }

    /**
     * The tenant alias is independent of the site alias, and setting one does not touch the other.
     */
    default String getTenantAlias() {
        throw new ClassTransformException();
    }

    default void setTenantAlias(String tenantAlias) {
        throw new ClassTransformException();
    }

    default T withSiteAlias(String siteAlias) {
        setSiteAlias(siteAlias);
        return (T) this;
    }

    /**
     * Goes only through setTenantAlias, leaving the site alias unchanged.
     */
    default T withTenantAlias(String tenantAlias) {
        setTenantAlias(tenantAlias);
        return (T) this;
    }
}
