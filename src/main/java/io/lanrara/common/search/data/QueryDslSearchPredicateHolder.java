/*
 * Keeps QueryDSL predicates in two lists that callers read back through the generated getters:
 * those that must all hold and those of which one must hold.
 */
package io.lanrara.common.search.data;

import com.querydsl.core.types.Predicate;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;

/**
 * QueryDSL predicates that must all hold and those of which one must hold.
 */
@Getter
public class QueryDslSearchPredicateHolder {

    private final List<Predicate> mustPredicates = new ArrayList<>();
    private final List<Predicate> shouldPredicates = new ArrayList<>();

    /**
     * A null operator counts as must, and the predicates are appended in argument order.
     */
    public QueryDslSearchPredicateHolder addPredicates(ConditionOperatorType operator, Predicate... predicates) {
        (operator == null || operator.isMust() ? mustPredicates : shouldPredicates).addAll(Arrays.asList(predicates));
        return this;
    }
}
