package io.lanrara.common.util.dto;

import java.time.LocalDateTime;

/**
 * Something cached at a time that stays valid for a number of minutes.
 */
public interface TimeLimited {
    LocalDateTime getCachedAt();

    Integer getLimitMinutes();

    default boolean isExpired() {
        return getCachedAt().plusMinutes(getLimitMinutes()).isBefore(LocalDateTime.now());
    }
}
