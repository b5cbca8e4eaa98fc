package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public final class StringUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JavaTimeModule());
    private static final Pattern[] XSS_PATTERNS = {
            Pattern.compile("<script[^>]*>.*?</script\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL),
            Pattern.compile("</?script[^>]*>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("(javascript|vbscript)\\s*:", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\s+on[a-z]+\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]*)", Pattern.CASE_INSENSITIVE),
            Pattern.compile("(eval|expression)\\s*\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
    };

    private StringUtil() {
    }

    /**
     * Removes scripts, script URLs, event handler attributes and eval/expression calls; other markup stays.
     */
    public static String cleanXss(String value) {
        if (value == null) {
            return null;
        }
        for (Pattern pattern : XSS_PATTERNS) {
            value = pattern.matcher(value).replaceAll("");
        }
        return value;
    }

    public static boolean containsAny(String value, String[] searches) {
        return StringUtils.containsAny(value, searches);
    }

    /**
     * True when every value is non-empty.
     */
    public static boolean isNotEmpty(String... values) {
        return values != null && Arrays.stream(values).allMatch(StringUtils::isNotEmpty);
    }

    /**
     * Joins the values with the separator.
     */
    public static String merge(Collection<String> values, String separator) {
        return values == null ? null : String.join(separator, values);
    }

    /**
     * Concatenates the values, nulls left out.
     */
    public static String merge(String... values) {
        return StringUtils.join(values);
    }

    /**
     * Joins the non-empty values with the split code.
     */
    public static String mergeWithSplitCode(String splitCode, String... values) {
        if (values == null) {
            return null;
        }
        return String.join(splitCode, Arrays.stream(values).filter(StringUtils::isNotEmpty).toList());
    }

    /**
     * Strips the leading start and the trailing end, e.g. removeBetween("[a,b]", "[", "]") gives "a,b".
     */
    public static String removeBetween(String value, String start, String end) {
        return StringUtils.removeEnd(StringUtils.removeStart(value, start), end);
    }

    /**
     * Splits at each occurrence of the (literal) separator; empty text gives an empty list.
     */
    public static List<String> split(String value, String separator) {
        return new ArrayList<>(Arrays.asList(splitArray(value, separator)));
    }

    public static String[] splitArray(String value, String separator) {
        if (StringUtils.isEmpty(value)) {
            return new String[0];
        }
        return StringUtils.splitByWholeSeparatorPreserveAllTokens(value, separator);
    }

    public static String[] splitWithNonEmpty(String value, String separator) {
        return Arrays.stream(splitArray(value, separator)).filter(StringUtils::isNotEmpty).toArray(String[]::new);
    }

    /**
     * Splits and trims each part; empty parts are kept only when includeEmpty.
     */
    public static String[] splitWithTrim(String value, String separator, boolean includeEmpty) {
        return Arrays.stream(splitArray(value, separator)).map(String::trim)
                .filter(s -> includeEmpty || !s.isEmpty()).toArray(String[]::new);
    }

    public static String startWithUpperCase(String value) {
        return StringUtils.capitalize(value);
    }

    /**
     * "first_name", "first-name" and "firstName" all give "FirstName".
     */
    public static String toUpperCamelCase(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String part : value.split("[_\\-\\s]+")) {
            builder.append(StringUtils.capitalize(part));
        }
        return builder.toString();
    }

    /**
     * The text after the first separator; the text itself when the separator is not in it.
     */
    public static String subStringAfter(String value, String separator) {
        return StringUtils.contains(value, separator) ? StringUtils.substringAfter(value, separator) : value;
    }

    public static String subStringAfterLast(String value, String separator) {
        return StringUtils.contains(value, separator) ? StringUtils.substringAfterLast(value, separator) : value;
    }

    public static String subStringBefore(String value, String separator) {
        return StringUtils.substringBefore(value, separator);
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
