package io.lanrara.common.search.data.query;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;

import java.io.Serializable;

/**
 * One condition of a JPA criteria query. A single condition takes the path of its property, a
 * combined one the path its properties are read from.
 */
public interface QueryConditionItem extends Serializable {

    Predicate getPredicate(CriteriaBuilder criteriaBuilder, Path<?> path);
}
