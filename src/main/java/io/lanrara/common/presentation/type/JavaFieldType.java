package io.lanrara.common.presentation.client;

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
     * Fallback for any field type not matching one of the listed kinds.
     */
    UNKNOWN
}
