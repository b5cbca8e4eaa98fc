/*
 * Mixin interface that gives entities a map of name/value attributes, with no-op defaults that
 * implementing classes override. The with-method sets the map and returns this cast to T for
 * chaining.
 */
package io.lanrara.common.jpa.domain.template;

import java.util.HashMap;
import java.util.Map;

public interface AdditionalAttributes<T> {

    default Map<String, Attribute> getAdditionalAttributes() { return null; }

    default void addAdditionalAttribute(final String key, final String value) {}

    default void setAdditionalAttributes(final Map<String, Attribute> additionalAttributes) {}

    /**
     * Keys come from each Attribute's own name, not the map key, so if two entries share a name
     * only one of them survives.
     */
    default Map<String, String> getAdditionalAttributeValues() {
        return this.getAdditionalAttributes().entrySet().stream()
            .collect(
                HashMap<String, String>::new,
                (map, entry) -> map.put(entry.getValue().getName(), entry.getValue().getValue()),
                HashMap::putAll
            );
    }

    default T withAdditionalAttributes(final Map<String, Attribute> additionalAttributes) {
        setAdditionalAttributes(additionalAttributes);
        return (T) this;
    }

}
