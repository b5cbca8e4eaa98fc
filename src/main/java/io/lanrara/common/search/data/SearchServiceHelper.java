package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import java.util.ArrayList;
import java.util.List;

import com.querydsl.core.types.Predicate;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;

public class SearchServiceHelper {

    private SearchServiceHelper() {
    }

    /**
     * Sorts from "property [ASC|DESC]" texts (ASC when no direction is given); without any, the
     * default property in the default direction (ASC when null), else no sort.
     */
    public static Sort getPagingSortProperties(Class<?> entityClass, String[] sorts, String defaultSortProperty, Sort.Direction direction) {
        if (ArrayUtils.isNotEmpty(sorts)) {
            List<Sort.Order> orders = new ArrayList<>();
            for (String sort : sorts) {
                String[] parts = StringUtils.split(sort, ' ');
                if (ArrayUtils.isNotEmpty(parts)) {
                    Sort.Direction sortDirection = parts.length > 1 ? Sort.Direction.fromOptionalString(parts[1]).orElse(Sort.Direction.ASC) : Sort.Direction.ASC;
                    orders.add(new Sort.Order(sortDirection, parts[0]));
                }
            }
            return Sort.by(orders);
        }
        if (StringUtils.isNotEmpty(defaultSortProperty)) {
            return Sort.by(direction == null ? Sort.Direction.ASC : direction, defaultSortProperty);
        }
        return Sort.unsorted();
    }

    /**
     * The context's predicates, sorted into those that must hold and those of which one must.
     */
    public static QueryDslSearchPredicateHolder addQueryDslPredicates(QueryDslSearchContext<?, ?, ?> context) {
        return new QueryDslSearchPredicateHolder()
                .addPredicates(ConditionOperatorType.AND, context.getMustPredicates().toArray(new Predicate[0]))
                .addPredicates(ConditionOperatorType.OR, context.getShouldPredicates().toArray(new Predicate[0]));
    }
}
