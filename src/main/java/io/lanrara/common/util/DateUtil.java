package io.lanrara.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * Parses the text with the pattern ("yyyy-MM-dd" when null); null when it does not parse.
     */
    public static Date parseDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern == null ? DEFAULT_FORMAT : pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
