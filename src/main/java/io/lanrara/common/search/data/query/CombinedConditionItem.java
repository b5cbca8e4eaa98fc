/*
 * Combines condition items with AND or OR into one JPA predicate. Single items resolve their
 * dotted property from the path they are given. Nested items get that same path, so their own
 * single items resolve from it as well.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

/**
 * Conditions joined by AND or OR.
 */
@Getter
public class CombinedConditionItem implements QueryConditionItem {

    private final ConditionOperatorType operator;
    private final List<QueryConditionItem> items;

    protected CombinedConditionItem(ConditionOperatorType operator, QueryConditionItem... items) {
        this.operator = operator;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so items cannot be
        // added or removed later.
        this.items = Arrays.asList(items);
    }

    public static CombinedConditionItem and(QueryConditionItem... items) {
        return new CombinedConditionItem(ConditionOperatorType.AND, items);
    }

    public static CombinedConditionItem or(QueryConditionItem... items) {
        return new CombinedConditionItem(ConditionOperatorType.OR, items);
    }

    /**
     * Equal to any of the comma separated values, e.g. "a, b" gives property = a OR property = b.
     */
    public static CombinedConditionItem anyOfSplitValues(String propertyName, String values) {
        // Values are trimmed and empty ones are dropped, so "a, ,b" gives property = a OR property
        // = b.
        return or(Arrays.stream(StringUtils.split(values, ','))
                .map(String::trim)
                .filter(StringUtils::isNotEmpty)
                .map(value -> SingleConditionItem.equal(propertyName, value))
                .toArray(QueryConditionItem[]::new));
    }

    public Predicate combine(CriteriaBuilder cb, Predicate... predicates) {
        // Under JPA, an AND of no predicates is true and an OR of none is false, so an item with
        // no conditions matches everything or nothing.
        return operator.isMust() ? cb.and(predicates) : cb.or(predicates);
    }

    /**
     * Each single condition reads its (dotted) property from the given path.
     */
    @Override
    public Predicate getPredicate(CriteriaBuilder cb, Path<?> path) {
        return combine(cb, items.stream().map(item -> {
            if (item instanceof SingleConditionItem single) {
                Path<?> propertyPath = path;
                // For example, "address.city" resolves to path.get("address").get("city") before
                // the single condition builds its predicate.
                for (String name : StringUtils.split(single.getPropertyName(), '.')) {
                    propertyPath = propertyPath.get(name);
                }
                return single.getPredicate(cb, propertyPath);
            }
            // Any other item, including a nested combined one, receives the unchanged path.
            return item.getPredicate(cb, path);
        }).toArray(Predicate[]::new));
    }
}
