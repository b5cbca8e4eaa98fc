/*
 * Converts numbers or their text to BigDecimal, Integer or Long, falling back to a default or null
 * instead of throwing, and compares decimals with a missing side giving false.
 */
package io.lanrara.common.util;

import java.math.BigDecimal;

public final class NumberUtil {
    private NumberUtil() {
    }

    public static Integer getInteger(Object value) {
        return getInteger(value, null);
    }

    /**
     * A number's int value, or the text parsed; the default when empty or not a whole number.
     */
    public static Integer getInteger(Object value, Integer defaultValue) {
        // Going through BigDecimal lets "12.0" yield 12, while "12.5" or a value beyond int range
        // makes intValueExact throw ArithmeticException and falls to the default.
        BigDecimal number = getBigDecimal(value, null);
        try {
            return number == null ? defaultValue : Integer.valueOf(number.intValueExact());
        } catch (ArithmeticException e) {
            return defaultValue;
        }
    }

    public static Long getLong(Object value) {
        BigDecimal number = getBigDecimal(value, null);
        try {
            return number == null ? null : number.longValueExact();
        } catch (ArithmeticException e) {
            return null;
        }
    }

    public static BigDecimal getBigDecimal(Object value) {
        return getBigDecimal(value, null);
    }

    public static BigDecimal getBigDecimal(Object value, BigDecimal defaultValue) {
        if (value instanceof BigDecimal decimal) {
            return decimal;
        }
        // Any object is read by its toString, so an Integer 7 becomes "7"; blank text returns the
        // default before parsing.
        if (value == null || value.toString().isBlank()) {
            return defaultValue;
        }
        try {
            // Trimmed first because BigDecimal rejects spaces; exponent forms like "1e3" also
            // parse.
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * value < compare; false when either is missing.
     */
    public static boolean isLess(BigDecimal value, BigDecimal compare) {
        return value != null && compare != null && value.compareTo(compare) < 0;
    }

    public static boolean isGreater(BigDecimal value, BigDecimal compare) {
        return value != null && compare != null && value.compareTo(compare) > 0;
    }
}
