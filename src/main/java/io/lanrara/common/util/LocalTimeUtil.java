/*
 * Formats times as "HH:mm:ss" and parses trimmed ISO local times, returning null for blank or
 * unparseable text.
 */
package io.lanrara.common.util;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public final class LocalTimeUtil {
    public static final String DEFAULT_FORMAT = "HH:mm:ss";

    private LocalTimeUtil() {
    }

    public static String format(LocalTime time) {
        return time == null ? null : time.format(DateTimeFormatter.ofPattern(DEFAULT_FORMAT));
    }

    /**
     * "HH:mm" or "HH:mm:ss"; null when empty or not a time.
     */
    public static LocalTime parse(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        try {
            // ISO_LOCAL_TIME makes seconds optional and also accepts fractions, so "09:30" and
            // "09:30:15.5" both parse; "9:30" fails because hours need two digits.
            return LocalTime.parse(value.trim(), DateTimeFormatter.ISO_LOCAL_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
