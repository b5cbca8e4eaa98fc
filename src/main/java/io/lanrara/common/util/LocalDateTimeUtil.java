package io.lanrara.common.util;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;
import java.util.Objects;

public final class LocalDateTimeUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PARSE_FORMATS = {DEFAULT_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm"};

    private LocalDateTimeUtil() {
    }

    public static String format(LocalDateTime dateTime) {
        return format(dateTime, DEFAULT_FORMAT);
    }

    public static String format(LocalDateTime dateTime, String pattern) {
        return dateTime == null ? null : dateTime.format(DateTimeFormatter.ofPattern(pattern));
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

    public static LocalDateTime getStartOfDay(LocalDateTime dateTime) {
        return dateTime.toLocalDate().atStartOfDay();
    }

    /**
     * True when date is before compare; false when either is missing.
     */
    public static boolean isBefore(LocalDateTime date, LocalDateTime compare) {
        return date != null && compare != null && date.isBefore(compare);
    }

    public static boolean equals(LocalDateTime date, LocalDateTime other) {
        return Objects.equals(date, other);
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

    /**
     * How long ago the date was, against base (now when null): "just now", "n minutes ago", "n hours ago",
     * "n days ago"; from 7 days on, or for a future date, the date in the given format.
     */
    public static String getTimeAgo(LocalDateTime date, LocalDateTime base, String pattern) {
        Duration duration = Duration.between(date, base == null ? LocalDateTime.now() : base);
        if (duration.isNegative() || duration.toDays() >= 7) {
            return format(date, pattern == null ? DEFAULT_FORMAT : pattern);
        } else if (duration.toMinutes() < 1) {
            return "just now";
        } else if (duration.toHours() < 1) {
            return duration.toMinutes() + " minutes ago";
        } else if (duration.toDays() < 1) {
            return duration.toHours() + " hours ago";
        }
        return duration.toDays() + " days ago";
    }
}
