/*
 * Lets a class carry a string-to-string attribute map. Unless overridden, getAttributes returns
 * null and setAttributes stores nothing.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.util.Map;

@SuppressWarnings("unchecked")
public interface HasAttributes<T> extends ClassTransformTarget {

    default Map<String, String> getAttributes() {
        return null;
    }

    default void setAttributes(Map<String, String> attributes) {
    }

    /**
     * Sets the map, then returns this as T for chaining.
     */
    default T withAttributes(Map<String, String> attributes) {
        setAttributes(attributes);
        return (T) this;
    }
}
