package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.time.LocalDateTime;

/**
 * By default both bounds return the current time, each from its own call, so a type that does not
 * override them gets an almost empty window.
 */
public interface AvailableDatetime<T> extends ClassTransformTarget {
    /**
     *이용가능 시작 시각
     */
    default LocalDateTime getAvailableAt() { return LocalDateTime.now(); }

    default void setAvailableAt(final LocalDateTime availableAt) { }

    /**
     * 이용가능 종료 시각
     */
    default LocalDateTime getAvailableUntil() { return LocalDateTime.now();}
    default void setAvailableUntil(final LocalDateTime availableUntil) {}

    /**
     * 현재 시각으로 이용가능 여부 반환
     *
     * @return true: 이용가능, false: 이용 불가능
     */
    default boolean isAvailableNow() {
        // Compares the stored window with the current time. The rules for bounds and nulls are
        // those of LocalDateTimeUtil.
        return LocalDateTimeUtil.isBetween(this.getAvailableAt(), this.getAvailableUntil());
    }

    /**
     * 현재 시각 기준 이용 시작 여부 반환
     *
     * @return true: 시작됨, false: 시작 전
     */
    default boolean isStartedNow() {
        // A start time before now means the period has started.
        return LocalDateTimeUtil.isBefore(this.getAvailableAt(), LocalDateTime.now());
    }
    
    /**
     * 현재 시각 기준 이용 종료 여부 반환
     *
     * @return true: 종료됨, false: 종료 전
     */
    default boolean isEndedNow() { return LocalDateTimeUtil.isBefore(this.getAvailableUntil(), LocalDateTime.now()); }

    /**
     * 특정 시각에 이용가능한 지 여부 반환
     *
     * @param compareDate 비교할 시각
     * @return true: 이용가능, false: 이용 불가능
     */
    default boolean isAvailable(final LocalDateTime compareDate) {
        // Checks a caller-chosen instant instead of now, passing true as the extra
        // LocalDateTimeUtil flag.
        return LocalDateTimeUtil.isBetween(this.getAvailableAt(), this.getAvailableUntil(), compareDate, true);
    }

    default T withAvailableAt(final LocalDateTime availableAt) {
        this.setAvailableAt(availableAt);
        return (T) this;
    }

    default T withAvailableUntil(final LocalDateTime availableUntil) {
        this.setAvailableUntil(availableUntil);
        return (T) this;
    }
}
