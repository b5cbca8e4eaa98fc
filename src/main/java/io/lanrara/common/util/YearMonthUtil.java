/*
 * Formats a YearMonth as "yyyy-MM" and parses text in any of four layouts, trying each in turn and
 * returning null for blank or unmatched input.
 */
package io.lanrara.common.util;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

public final class YearMonthUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM";
    private static final String[] PARSE_FORMATS = {DEFAULT_FORMAT, "yyyyMM", "yyyy.MM", "yyyy/MM"};

    private YearMonthUtil() {
    }

    public static String format(YearMonth value) {
        return value == null ? null : value.format(DateTimeFormatter.ofPattern(DEFAULT_FORMAT));
    }

    /**
     * "yyyy-MM" or another known form; null when empty or not a month.
     */
    public static YearMonth parse(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        for (String pattern : PARSE_FORMATS) {
            try {
                // Under STRICT resolving, 'y' is year-of-era and needs an era, so 'u' is swapped
                // in; e.g. "202403" fails the first form and parses as 2024-03 by "yyyyMM".
                return YearMonth.parse(value.trim(), DateTimeFormatter.ofPattern(pattern.replace('y', 'u')).withResolverStyle(ResolverStyle.STRICT));
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        return null;
    }
}
