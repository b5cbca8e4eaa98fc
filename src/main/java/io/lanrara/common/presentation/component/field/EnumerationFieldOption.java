package io.lanrara.common.presentation.component.field;

import java.io.Serializable;

/**
 * One option of an enumeration field: the stored value and its translated label.
 */
public class EnumerationFieldOption implements Serializable {

    protected String value;
    protected String label;

    public EnumerationFieldOption withValue(String value) {
        this.value = value;
        return this;
    }

    public EnumerationFieldOption withLabel(String label) {
        this.label = label;
        return this;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
