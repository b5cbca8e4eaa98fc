/*
 * Holds one entry's name and value as plain strings. The with methods set a field and return the
 * same item, so calls chain. The setters do the same without returning anything.
 */
package io.lanrara.common.presentation.component.field;

import java.io.Serializable;

/**
 * One name/value entry of an inline map field.
 */
public class MapValueItem implements Serializable {

    protected String name;
    protected String value;

    public MapValueItem withName(String name) {
        this.name = name;
        return this;
    }

    public MapValueItem withValue(String value) {
        this.value = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
