package io.lanrara.common.util.type;

/**
 * How an amount compares to a value.
 */
public enum TimeCompareType {
    EQUAL, NOT_EQUAL, GREATER, GREATER_EQUAL, LESS, LESS_EQUAL;

    public boolean test(int amount, int value) {
        return switch (this) {
            case EQUAL -> amount == value;
            case NOT_EQUAL -> amount != value;
            case GREATER -> amount > value;
            case GREATER_EQUAL -> amount >= value;
            case LESS -> amount < value;
            case LESS_EQUAL -> amount <= value;
        };
    }
}
