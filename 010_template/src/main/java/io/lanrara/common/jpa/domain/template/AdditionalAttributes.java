/*
 * Gives an entity named attributes, with a flattened name-to-value view and a fluent setter
 * returning the implementing type.
 */
package io.lanrara.common.jpa.domain.template;

import java.util.HashMap;
import java.util.Map;

public interface AdditionalAttributes<T> {
    default Map<String, Attribute> getAdditionalAttributes() {
        return null;
    }

    default void addAdditionalAttribute(String name, String value) {

    }

    default void setAdditionalAttributes(Map<String, Attribute> attributes) {

    }

    default Map<String, String> getAdditionalAttributeValues() {
        // Keys by each Attribute's own name, not the outer map key; duplicate names keep the last
        // value put.
        return getAdditionalAttributes().entrySet().stream()
                .collect(HashMap<String, String>::new, (map, entry) -> map.put(entry.getValue().getName(), entry.getValue().getValue()), HashMap::putAll);
    }

    default T withAdditionalAttributes(Map<String, Attribute> attributes) {
        this.setAdditionalAttributes(attributes);
        // Unchecked cast, valid only when implementors declare themselves as T.
        return (T) this;
    }
}
