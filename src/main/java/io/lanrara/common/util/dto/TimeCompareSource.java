package io.lanrara.common.util.dto;

import io.lanrara.common.util.type.TimeCompareType;
import io.lanrara.common.util.type.TimeDurationType;

import java.time.LocalDateTime;

/**
 * Two times, the unit to measure between them, and a rule on that amount.
 */
public class TimeCompareSource {
    private final LocalDateTime from;
    private final LocalDateTime to;
    private final TimeDurationType durationType;
    private final TimeCompareType compareType;
    private final Integer value;

    public TimeCompareSource(LocalDateTime from, LocalDateTime to, TimeDurationType durationType) {
        this(from, to, durationType, TimeCompareType.EQUAL, 0);
    }

    public TimeCompareSource(LocalDateTime from, LocalDateTime to, TimeDurationType durationType, TimeCompareType compareType, Integer value) {
        this.from = from;
        this.to = to;
        this.durationType = durationType;
        this.compareType = compareType;
        this.value = value;
    }

    /**
     * Whole units from the first time to the second (negative when the second is earlier).
     */
    public int compare() {
        return (int) durationType.getUnit().between(from, to);
    }

    /**
     * Whether that amount stands in the compare type's relation to the value.
     */
    public boolean evaluate() {
        return compareType.test(compare(), value == null ? 0 : value);
    }
}
