package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.regex.Pattern;

/**
 * Formats that a text value is checked against.
 */
public class RegexType extends EnumType<RegexType> {
    public static final RegexType EMAIL = new RegexType(100, "EMAIL", "Email address",
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    public static final RegexType PHONE_NUMBER = new RegexType(200, "PHONE_NUMBER", "Phone number",
            "^\\+?[0-9]{1,4}[- ]?[0-9]{2,4}[- ]?[0-9]{3,4}[- ]?[0-9]{0,4}$");
    public static final RegexType NUMBER_ENGLISH = new RegexType(300, "NUMBER_ENGLISH", "Letters and digits",
            "^[A-Za-z0-9]+$");

    private final Pattern pattern;

    public RegexType(int order, String type, String friendlyType, String regex) {
        super(order, type, friendlyType);
        this.pattern = Pattern.compile(regex);
    }

    /**
     * An empty value passes only when not required; any other must match the whole pattern.
     */
    public boolean validate(String value, boolean required) {
        if (value == null || value.isEmpty()) {
            return !required;
        }
        return pattern.matcher(value).matches();
    }
}
