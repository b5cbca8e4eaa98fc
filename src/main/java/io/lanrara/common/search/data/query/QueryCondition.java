/*
 * Collects condition items in insertion order through chainable add methods, for a QueryParser to
 * combine under one operator. Items are kept exactly as given, with no check for duplicates or
 * nulls.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.QueryConditionType;

import jakarta.persistence.criteria.JoinType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The condition items of one operator group.
 */
public class QueryCondition implements Serializable {

    private final List<QueryConditionItem> items = new ArrayList<>();

    /**
     * The item gets no join type, so QueryParser reaches any dotted path it names through INNER
     * joins.
     */
    public QueryCondition addConditions(QueryConditionType conditionType, String propertyName, Object value) {
        items.add(new SingleConditionItem(propertyName, conditionType, value));
        return this;
    }

    public QueryCondition addConditions(JoinType joinType, QueryConditionType conditionType, String propertyName, Object value) {
        items.add(new SingleConditionItem(propertyName, conditionType, value).withJoinType(joinType));
        return this;
    }

    public QueryCondition addQueryItems(QueryConditionItem... queryItems) {
        items.addAll(Arrays.asList(queryItems));
        return this;
    }

    /**
     * Hands out the backing list itself, so items a caller adds or removes here change this
     * condition too.
     */
    public List<QueryConditionItem> getAllQueryConditionItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
