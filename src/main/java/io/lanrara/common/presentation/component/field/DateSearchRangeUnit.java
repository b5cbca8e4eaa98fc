package io.lanrara.common.presentation.component.field;

import java.io.Serializable;
import java.time.temporal.ChronoUnit;

/**
 * One preset range of a date search field: its name (message key) and how far back from today it
 * reaches.
 */
public class DateSearchRangeUnit implements Serializable {

    protected final String name;
    protected final int amount;
    protected final ChronoUnit unit;

    public DateSearchRangeUnit(String name, int amount, ChronoUnit unit) {
        this.name = name;
        this.amount = amount;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public ChronoUnit getUnit() {
        return unit;
    }
}
