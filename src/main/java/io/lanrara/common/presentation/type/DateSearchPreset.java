/*
 * Lists the preset look-back ranges of date search fields, each an amount and a ChronoUnit;
 * getUnit turns a constant into a DateSearchRangeUnit.
 */
package io.lanrara.common.presentation.type;

import io.lanrara.common.presentation.component.field.DateSearchRangeUnit;

import java.time.temporal.ChronoUnit;

/**
 * Preset ranges offered by date search fields, back from today.
 */
public enum DateSearchPreset {
    DAY_1(1, ChronoUnit.DAYS),
    DAY_3(3, ChronoUnit.DAYS),
    WEEK_1(1, ChronoUnit.WEEKS),
    MONTH_1(1, ChronoUnit.MONTHS),
    MONTH_3(3, ChronoUnit.MONTHS),
    MONTH_6(6, ChronoUnit.MONTHS),
    MONTH_9(9, ChronoUnit.MONTHS),
    MONTH_12(12, ChronoUnit.MONTHS);

    private final int amount;
    private final ChronoUnit chronoUnit;

    DateSearchPreset(int amount, ChronoUnit chronoUnit) {
        this.amount = amount;
        this.chronoUnit = chronoUnit;
    }

    public DateSearchRangeUnit getUnit() {
        // Builds a new object on each call and uses the constant's own name as the range name, so
        // MONTH_3 gives name MONTH_3, amount 3 and unit MONTHS.
        return new DateSearchRangeUnit(name(), amount, chronoUnit);
    }
}
