package io.lanrara.common.jpa.domain.template;

import java.util.Map;
import java.util.stream.Collectors;

public interface AdditionalAttributes<T> {
    default Map<String, Attribute> getAdditionalAttributes() {
        return null;
    }

    default void addAdditionalAttribute(String name, String value) {

    }

    default void setAdditionalAttributes(Map<String, Attribute> attributes) {

    }

    /**
     * Keys come from each attribute's own name, not the map key; duplicate names keep the later
     * value.
     */
    default Map<String, String> getAdditionalAttributeValues() {
        return getAdditionalAttributes().entrySet().stream()
                .collect(Collectors.toMap(entry->entry.getValue().getName(), entry->entry.getValue().getValue(), (a,b)-> b));
    }

    default T withAdditionalAttributes(Map<String, Attribute> attributes) {
        this.setAdditionalAttributes(attributes);
        // Unchecked cast, so T must be the implementing type.
        return (T) this;
    }
}
