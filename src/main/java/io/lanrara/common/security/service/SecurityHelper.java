/*
 * Holds the login-name and password patterns and the message keys for their validation errors.
 */
package io.lanrara.common.security.service;

/**
 * The platform's login-name and password rules: regex and error message key.
 */
public final class SecurityHelper {

    /**
     * A letter, then 4 to 11 letters, digits or underscores: "user_01" passes, "1user" fails.
     */
    private static final String LOGIN_NAME_REGEX = "^[a-zA-Z][a-zA-Z0-9_]{4,11}$";
    /**
     * At least 8 of letters, digits and the listed symbols, with one of each kind: "abcd123!"
     * passes, "abcd1234" fails.
     */
    private static final String PASSWORD_REGEX = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@!%*#?&()=+~_-])[A-Za-z\\d$@!%*#?&()=+~_-]{8,}$";

    private SecurityHelper() {
    }

    public static String getLoginNameRegexPattern() {
        return LOGIN_NAME_REGEX;
    }

    public static String getLoginNameErrorMessage() {
        return "error.message.login.name.regex";
    }

    public static String getPasswordRegexPattern() {
        return PASSWORD_REGEX;
    }

    public static String getPasswordErrorMessage() {
        return "error.message.password.regex";
    }
}
