/*
 * Declares tenant alias accessors whose defaults throw ClassTransformException unless overridden.
 * It adds a fluent setter and checks the alias against RegexType.NUMBER_ENGLISH.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import io.lanrara.common.util.type.RegexType;

import org.apache.commons.lang3.StringUtils;

public interface HasTenantAlias<T> extends ClassTransformTarget {

    default String getTenantAlias() {
        throw new ClassTransformException();
    }

    default void setTenantAlias(String tenantAlias) {
        throw new ClassTransformException();
    }

    default T withTenantAlias(String tenantAlias) {
        setTenantAlias(tenantAlias);
        return (T) this;
    }

    default boolean validateTenantAlias() {
        return validateTenantAlias(true);
    }

    /**
     * A non-empty alias goes to the regex check with the required flag passed on. A null or empty
     * alias is valid only when not required, so the no-argument validateTenantAlias() rejects it.
     */
    default boolean validateTenantAlias(boolean required) {
        if (StringUtils.isNotEmpty(getTenantAlias())) {
            return RegexType.NUMBER_ENGLISH.validate(getTenantAlias(), required);
        }
        return !required;
    }
}
