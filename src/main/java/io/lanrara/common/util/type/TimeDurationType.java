package io.lanrara.common.util.type;

import java.time.temporal.ChronoUnit;

import lombok.Getter;

/**
 * The unit a time distance is measured in.
 */
@Getter
public enum TimeDurationType {
    YEAR(ChronoUnit.YEARS),
    MONTH_OF_YEAR(ChronoUnit.MONTHS),
    DAY_OF_MONTH(ChronoUnit.DAYS),
    HOUR_OF_DAY(ChronoUnit.HOURS),
    MINUTE_OF_HOUR(ChronoUnit.MINUTES),
    SECOND_OF_MINUTE(ChronoUnit.SECONDS);

    private final ChronoUnit unit;

    TimeDurationType(ChronoUnit unit) {
        this.unit = unit;
    }
}
