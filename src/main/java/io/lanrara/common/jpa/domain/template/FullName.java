/*
 * Mixin for a Name embeddable. By default getName returns null and setName does nothing. withName
 * sets the name and returns this as T.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.Name;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface FullName<T> extends ClassTransformTarget {

    default Name getName() {
        return null;
    }

    default void setName(Name name) {
    }

    default T withName(Name name) {
        setName(name);
        return (T) this;
    }
}
