/*
 * Formats dates as "yyyy-MM-dd" or "yyyyMMdd" and parses text by trying several fixed patterns in
 * turn, returning the first result that fits.
 */
package io.lanrara.common.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

public final class LocalDateUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd";
    public static final String DIGIT_FORMAT = "yyyyMMdd";
    private static final String[] PARSE_FORMATS = {DEFAULT_FORMAT, DIGIT_FORMAT, "yyyy.MM.dd", "yyyy/MM/dd"};

    private LocalDateUtil() {
    }

    public static String format(LocalDate date) {
        return format(date, false);
    }

    /**
     * "yyyy-MM-dd", or "yyyyMMdd" with digitOnly.
     */
    public static String format(LocalDate date, boolean digitOnly) {
        return date == null ? null : date.format(DateTimeFormatter.ofPattern(digitOnly ? DIGIT_FORMAT : DEFAULT_FORMAT));
    }

    /**
     * Date text in one of the known forms; null when empty or not a date.
     */
    public static LocalDate parse(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        for (String pattern : PARSE_FORMATS) {
            try {
                // 'y' becomes 'u' because under STRICT resolving a year-of-era pattern without an
                // era fails; with the proleptic year, "2024-02-30" is rejected instead of being
                // moved to a valid day.
                return LocalDate.parse(value.trim(), DateTimeFormatter.ofPattern(pattern.replace('y', 'u')).withResolverStyle(ResolverStyle.STRICT));
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        // Reached only when no pattern parsed, e.g. "2024/13/01".
        return null;
    }
}
