/*
 * Mixin for an external id string. The getter defaults to null, the setter does nothing, and
 * withExternalId sets the value and returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface ExternalId<T> extends ClassTransformTarget {

    default String getExternalId() {
        return null;
    }

    default void setExternalId(String externalId) {
    }

    default T withExternalId(String externalId) {
        setExternalId(externalId);
        return (T) this;
    }
}
