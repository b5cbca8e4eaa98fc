/*
 * Mixin for the timing conditions of a reward: whether it repeats, a count paired with a
 * ChronoUnit, whether it resets periodically, and a specific limit date. By default every getter
 * returns null and every setter does nothing. Each with method calls its setter and returns this
 * cast to T.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

@SuppressWarnings("unchecked")
public interface RewardCondition<T> extends ClassTransformTarget {

    default Boolean getRepeatable() {
        return null;
    }

    default void setRepeatable(Boolean repeatable) {
    }

    /**
     * An Integer that can be absent. The default returns null, so callers must check for null
     * before unboxing.
     */
    default Integer getLimitDifference() {
        return null;
    }

    default void setLimitDifference(Integer limitDifference) {
    }

    /**
     * A java.time ChronoUnit, so a value can go straight to LocalDateTime.plus or
     * ChronoUnit.between together with a count.
     */
    default ChronoUnit getLimitTimePeriodType() {
        return null;
    }

    default void setLimitTimePeriodType(ChronoUnit limitTimePeriodType) {
    }

    default Boolean getResetPeriodically() {
        return null;
    }

    default void setResetPeriodically(Boolean resetPeriodically) {
    }

    /**
     * A LocalDateTime carries no zone or offset, so it is read in whatever zone the caller
     * assumes.
     */
    default LocalDateTime getSpecificLimitDate() {
        return null;
    }

    default void setSpecificLimitDate(LocalDateTime specificLimitDate) {
    }

    default T withRepeatable(Boolean repeatable) {
        setRepeatable(repeatable);
        return (T) this;
    }

    default T withLimitDifference(Integer limitDifference) {
        setLimitDifference(limitDifference);
        return (T) this;
    }

    default T withLimitTimePeriodType(ChronoUnit limitTimePeriodType) {
        setLimitTimePeriodType(limitTimePeriodType);
        return (T) this;
    }

    default T withResetPeriodically(Boolean resetPeriodically) {
        setResetPeriodically(resetPeriodically);
        return (T) this;
    }

    default T withSpecificLimitDate(LocalDateTime specificLimitDate) {
        setSpecificLimitDate(specificLimitDate);
        return (T) this;
    }
}
