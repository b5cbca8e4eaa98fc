/*
 * Holds one property condition and builds its predicate from the path QueryParser resolves for
 * propertyName. The static factories cover common condition types, and withJoinType sets the only
 * mutable field and returns the same item so calls chain. getPredicate switches on the condition
 * type and reads value as a single operand, a lowercased pattern text, or a list from getValues
 * for the IN and BETWEEN kinds.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.QueryConditionType;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import lombok.Getter;

/**
 * A condition on one property (a dotted path such as "orders.status" for joined properties).
 */
@Getter
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleConditionItem implements QueryConditionItem {

    private final String propertyName;
    private final QueryConditionType conditionType;
    private final Object value;
    // Stays null unless withJoinType is called; QueryParser reads null as INNER.
    private JoinType joinType;

    public SingleConditionItem(String propertyName, QueryConditionType conditionType, Object value) {
        this.propertyName = propertyName;
        this.conditionType = conditionType;
        this.value = value;
    }

    public static SingleConditionItem equal(String propertyName, Object value) {
        return new SingleConditionItem(propertyName, QueryConditionType.EQUAL, value);
    }

    public static SingleConditionItem like(String propertyName, Object value) {
        return new SingleConditionItem(propertyName, QueryConditionType.LIKE, value);
    }

    public static SingleConditionItem isNull(String propertyName) {
        // No value is needed, as the NULL and NOT_NULL cases never read it.
        return new SingleConditionItem(propertyName, QueryConditionType.NULL, null);
    }

    public static SingleConditionItem notNull(String propertyName) {
        return new SingleConditionItem(propertyName, QueryConditionType.NOT_NULL, null);
    }

    /**
     * The join used to reach the property's association (INNER when none is set).
     */
    public SingleConditionItem withJoinType(JoinType joinType) {
        this.joinType = joinType;
        return this;
    }

    @Override
    public Predicate getPredicate(CriteriaBuilder cb, Path<?> path) {
        // A raw Expression view of the path, so lower, like and the comparison calls accept it
        // without generic checks.
        Expression expression = path;
        switch (conditionType) {
            case EQUAL: return cb.equal(path, value);
            case NOT_EQUAL: return cb.notEqual(path, value);
            // Both sides are lowercased; a null value becomes the text "null" through
            // String.valueOf.
            case EQUAL_IGNORECASE: return cb.equal(cb.lower(expression), String.valueOf(value).toLowerCase());
            // The path must lead to something with an "id" attribute, e.g. property "customer"
            // compares customer.id with the value.
            case ID_EQUAL: return cb.equal(path.get("id"), value);
            // A single value that is neither a collection nor an object array becomes a
            // one-element list.
            case IN: return path.in(getValues());
            case NOT_IN: return cb.not(path.in(getValues()));
            case NULL: return cb.isNull(path);
            case NOT_NULL: return cb.isNotNull(path);
            // LIKE and NOT_LIKE are case-insensitive contains tests: value "Ab" gives lower(path)
            // like "%ab%". Any % or _ in the value stays a wildcard, as no escape character is
            // set.
            case LIKE: return cb.like(cb.lower(expression), "%" + text() + "%");
            case NOT_LIKE: return cb.notLike(cb.lower(expression), "%" + text() + "%");
            // The prefix and suffix tests keep case and concatenate the value as is: "Ab" gives
            // like "Ab%", and a null value gives "null%".
            case START_WITH: return cb.like(expression, value + "%");
            case NOT_START_WITH: return cb.notLike(expression, value + "%");
            case END_WITH: return cb.like(expression, "%" + value);
            case NOT_END_WITH: return cb.notLike(expression, "%" + value);
            // The first two values are the bounds, both inclusive, so [1, 10] matches 1 through
            // 10; further values are ignored and fewer than two makes get(1) throw.
            case BETWEEN: return cb.between(expression, (Comparable) getValues().get(0), (Comparable) getValues().get(1));
            case NOT_BETWEEN: return cb.not(cb.between(expression, (Comparable) getValues().get(0), (Comparable) getValues().get(1)));
            // The value is cast to Comparable, so a non-comparable value throws ClassCastException
            // here.
            case LESS_THAN: return cb.lessThan(expression, (Comparable) value);
            case LESS_THAN_EQUAL: return cb.lessThanOrEqualTo(expression, (Comparable) value);
            case GREATER: return cb.greaterThan(expression, (Comparable) value);
            case GREATER_THAN_EQUAL: return cb.greaterThanOrEqualTo(expression, (Comparable) value);
            // Reached by any condition type the switch has no case for.
            default: throw new IllegalArgumentException("Unsupported condition " + conditionType);
        }
    }

    // The lowercased value used in the contains patterns; null gives "null".
    private String text() {
        return String.valueOf(value).toLowerCase();
    }

    /**
     * The value as a list: a collection or an array is taken element by element.
     */
    private List<Object> getValues() {
        if (value instanceof Collection) {
            // List.copyOf throws NullPointerException on a null element.
            return List.copyOf((Collection<Object>) value);
        }
        if (value instanceof Object[]) {
            // Only object arrays are spread; a primitive array such as int[] is not an Object[]
            // and falls through as a single element.
            return Arrays.asList((Object[]) value);
        }
        // List.of throws NullPointerException when the value is null.
        return List.of(value);
    }

    @Override
    public String toString() {
        return propertyName + " " + conditionType + " " + value;
    }
}
