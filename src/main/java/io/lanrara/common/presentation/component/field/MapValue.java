/*
 * Collects the name/value entries of a map field in a mutable list. Both addValues overloads
 * append to it and return this for chaining, and hasValue tells whether any entry exists.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.data.AttributeDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries of an inline map field, in the order they were added.
 */
public class MapValue implements Serializable {

    protected List<MapValueItem> values = new ArrayList<>();

    public MapValue addValues(AttributeDTO... attributes) {
        for (AttributeDTO attribute : attributes) {
            // Copies only the name and value of each AttributeDTO into a new MapValueItem.
            values.add(new MapValueItem().withName(attribute.getName()).withValue(attribute.getValue()));
        }
        return this;
    }

    public MapValue addValues(MapValueItem... items) {
        // List.of throws NullPointerException if any element of items is null.
        values.addAll(List.of(items));
        return this;
    }

    public boolean hasValue() {
        return !values.isEmpty();
    }

    public List<MapValueItem> getValues() {
        return values;
    }

    public void setValues(List<MapValueItem> values) {
        this.values = values;
    }
}
