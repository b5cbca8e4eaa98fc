/*
 * Mixin for an alias string. By default getAlias returns null and setAlias does nothing, and
 * withAlias sets the value and then returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface Alias<T> extends ClassTransformTarget {

    default String getAlias() {
        return null;
    }

    default void setAlias(String alias) {
    }

    default T withAlias(String alias) {
        setAlias(alias);
        return (T) this;
    }
}
