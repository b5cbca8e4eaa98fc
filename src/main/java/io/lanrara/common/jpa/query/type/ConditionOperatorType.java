package io.lanrara.common.jpa.query.type;

/**
 * How conditions of one group are joined: AND (must), OR (should), or INHERITED to use the form's
 * operator.
 */
public enum ConditionOperatorType {
    AND, OR, INHERITED;

    public boolean isMust() {
        return this != OR;
    }
}
