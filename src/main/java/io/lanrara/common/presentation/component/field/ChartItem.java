package io.lanrara.common.presentation.component.field;

import java.io.Serializable;

/**
 * One series (or slice) of a chart: its label and data points.
 */
public class ChartItem<T> implements Serializable {

    protected final String name;
    protected final T[] data;

    @SafeVarargs
    public ChartItem(String name, T... data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public T[] getData() {
        return data;
    }
}
