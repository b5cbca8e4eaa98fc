/*
 * Lets a class carry a map of string attributes. Unless overridden, the getter returns null and
 * the setter drops the map it is given.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.util.Map;

@SuppressWarnings("unchecked")
public interface SimpleAttributes<T> extends ClassTransformTarget {

    default Map<String, String> getSimpleAttributes() {
        return null;
    }

    default void setSimpleAttributes(Map<String, String> simpleAttributes) {
    }

    /**
     * Sets the map, then returns this as T for chained calls.
     */
    default T withSimpleAttributes(Map<String, String> simpleAttributes) {
        setSimpleAttributes(simpleAttributes);
        return (T) this;
    }
}
