package io.lanrara.common.jpa.query.type;

/**
 * Comparison of one property in a query condition.
 */
public enum QueryConditionType {
    EQUAL, NOT_EQUAL, EQUAL_IGNORECASE, IN, NOT_IN, NULL, NOT_NULL, ID_EQUAL, LIKE, NOT_LIKE,
    START_WITH, NOT_START_WITH, END_WITH, NOT_END_WITH, BETWEEN, NOT_BETWEEN,
    LESS_THAN, LESS_THAN_EQUAL, GREATER, GREATER_THAN_EQUAL;

    /**
     * NULL and NOT_NULL are built without a value.
     */
    public boolean isNullValue() {
        return this == NULL || this == NOT_NULL;
    }

    /**
     * These take several values (a list or the two bounds of a range).
     */
    public boolean isListCondition() {
        return this == IN || this == NOT_IN || this == BETWEEN || this == NOT_BETWEEN;
    }
}
