package io.lanrara.common.presentation.type;

import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.LocalDateUtil;

import java.math.BigDecimal;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Java 필드의 타입 분류.
 */
public enum JavaFieldType {
    INTEGER,
    STRING,
    BOOLEAN,
    LONG,
    BIG_DECIMAL,
    DATE,
    LOCAL_DATE_TIME,
    /**
     * Free-form values (enumerations, references, files, lists) that are not parsed.
     */
    OTHER,
    /**
     * Fallback for any field type not matching one of the listed kinds.
     */
    UNKNOWN;

    public static final String INVALID_VALUE_ERRORMESSAGE = "error.message.field.invalid";

    public boolean isNumeric() {
        return this == INTEGER || this == LONG || this == BIG_DECIMAL;
    }

    /**
     * Parses the text as this type. A value that does not parse throws an IllegalArgumentException
     * whose message is the message key INVALID_VALUE_ERRORMESSAGE.
     */
    public void validate(String value) {
        try {
            Object parsed = switch (this) {
                case INTEGER -> Integer.valueOf(value.trim());
                case LONG -> Long.valueOf(value.trim());
                case BIG_DECIMAL -> new BigDecimal(value.trim());
                case BOOLEAN -> BooleanUtils.toBooleanObject(value);
                case DATE -> LocalDateUtil.parse(value);
                case LOCAL_DATE_TIME -> LocalDateTimeUtil.parse(value);
                default -> value;
            };
            if (parsed == null) {
                throw new IllegalArgumentException(INVALID_VALUE_ERRORMESSAGE);
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(INVALID_VALUE_ERRORMESSAGE, e);
        }
    }
}
