package io.lanrara.common.search.data.extension;

import io.lanrara.common.search.data.query.QueryConditionItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * The condition items a handler read from a search form; they all must hold.
 */
@Getter
public class QueryConditionResult {

    private final List<QueryConditionItem> items = new ArrayList<>();

    public QueryConditionResult and(QueryConditionItem item) {
        items.add(item);
        return this;
    }
}
