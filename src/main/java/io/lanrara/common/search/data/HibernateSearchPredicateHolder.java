package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.hibernate.search.engine.search.predicate.SearchPredicate;

/**
 * Hibernate Search predicates that must all hold and those of which one must hold. A predicate
 * added without an operator, or with INHERITED, takes the form's operator.
 */
@Getter
public class HibernateSearchPredicateHolder {

    private final ConditionOperatorType operator;
    private final List<SearchPredicate> mustPredicates = new ArrayList<>();
    private final List<SearchPredicate> shouldPredicates = new ArrayList<>();

    public HibernateSearchPredicateHolder(ConditionOperatorType operator) {
        this.operator = operator == null || operator == ConditionOperatorType.INHERITED ? ConditionOperatorType.AND : operator;
    }

    public HibernateSearchPredicateHolder addPredicate(SearchPredicate predicate) {
        return addPredicate(operator, predicate);
    }

    public HibernateSearchPredicateHolder addPredicate(ConditionOperatorType operatorType, SearchPredicate predicate) {
        ConditionOperatorType type = operatorType == null || operatorType == ConditionOperatorType.INHERITED ? operator : operatorType;
        (type.isMust() ? mustPredicates : shouldPredicates).add(predicate);
        return this;
    }
}
