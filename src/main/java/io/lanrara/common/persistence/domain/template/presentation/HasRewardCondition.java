/*
 * Template interface for the settings of a reward condition: repeat and reset flags, a limit
 * number with its ChronoUnit, and a specific limit date; each accessor throws
 * ClassTransformException until the class is transformed, and each with method sets one value and
 * returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

@SuppressWarnings("unchecked")
public interface HasRewardCondition<T> extends ClassTransformTarget {

    /**
     * The type is Boolean rather than boolean, so null is a third possible value, and unboxing a
     * null result into a boolean throws NullPointerException.
     */
    default Boolean getRepeatable() {
        throw new ClassTransformException();
    }

    default void setRepeatable(Boolean repeatable) {
        throw new ClassTransformException();
    }

    /**
     * The number and its ChronoUnit are stored separately, and nothing here checks that both are
     * set together or that the number is positive.
     */
    default Integer getLimitDifference() {
        throw new ClassTransformException();
    }

    default void setLimitDifference(Integer limitDifference) {
        throw new ClassTransformException();
    }

    default ChronoUnit getLimitTimePeriodType() {
        throw new ClassTransformException();
    }

    default void setLimitTimePeriodType(ChronoUnit limitTimePeriodType) {
        throw new ClassTransformException();
    }

    default Boolean getResetPeriodically() {
        throw new ClassTransformException();
    }

    default void setResetPeriodically(Boolean resetPeriodically) {
        throw new ClassTransformException();
    }

    /**
     * The specific limit date is kept beside the period fields, and no rule here chooses between
     * them.
     */
    default LocalDateTime getSpecificLimitDate() {
        throw new ClassTransformException();
    }

    default void setSpecificLimitDate(LocalDateTime specificLimitDate) {
        throw new ClassTransformException();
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
