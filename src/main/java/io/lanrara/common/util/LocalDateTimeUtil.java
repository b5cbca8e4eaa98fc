package io.lanrara.common.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;

public final class LocalDateTimeUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PARSE_FORMATS = {DEFAULT_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm"};

    private LocalDateTimeUtil() {
    }

    public static String format(LocalDateTime dateTime) {
        return dateTime == null ? null : dateTime.format(DateTimeFormatter.ofPattern(DEFAULT_FORMAT));
    }

    /**
     * Date-time text in the default, ISO or dotted form ("yyyy-MM-dd" alone gives its start); null when
     * empty or not a date-time.
     */
    public static LocalDateTime parse(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        String text = value.trim();
        for (String pattern : PARSE_FORMATS) {
            try {
                return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern.replace('y', 'u')).withResolverStyle(ResolverStyle.STRICT));
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        try {
            return LocalDateTime.parse(text);
        } catch (DateTimeParseException ignored) {
            // not ISO with fractions
        }
        LocalDate date = LocalDateUtil.parse(text);
        return date == null ? null : date.atStartOfDay();
    }

    /**
     * A LocalDateTime, LocalDate, Date, Instant or text (see parse) as a LocalDateTime.
     */
    public static LocalDateTime getLocalDateTime(Object value) {
        if (value instanceof LocalDateTime dateTime) {
            return dateTime;
        } else if (value instanceof LocalDate date) {
            return date.atStartOfDay();
        } else if (value instanceof Date date) {
            return asLocalDateTime(date);
        } else if (value instanceof Instant instant) {
            return LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
        }
        return value == null ? null : parse(value.toString());
    }

    public static LocalDateTime asLocalDateTime(Date date) {
        return date == null ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    /**
     * True when date is before compare; false when either is missing.
     */
    public static boolean isBefore(LocalDateTime date, LocalDateTime compare) {
        return date != null && compare != null && date.isBefore(compare);
    }

    /**
     * Whether now lies in [from, until]; a missing end leaves that side open.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until) {
        return isBetween(from, until, LocalDateTime.now(), true);
    }

    /**
     * Whether compare lies between from and until (ends included when inclusive); a missing end leaves that
     * side open.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until, LocalDateTime compare, boolean inclusive) {
        if (compare == null) {
            return false;
        }
        boolean afterFrom = from == null || compare.isAfter(from) || inclusive && compare.isEqual(from);
        boolean beforeUntil = until == null || compare.isBefore(until) || inclusive && compare.isEqual(until);
        return afterFrom && beforeUntil;
    }
}
