package io.lanrara.common.search.data.query;

import jakarta.persistence.criteria.JoinType;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.springframework.data.domain.Sort;

/**
 * A sort on a property reached through a join ("orders.amount"), with the join's ON condition.
 */
@Getter
@AllArgsConstructor
public class JoinedSortProperty {
    private final String path;
    private final JoinType joinType;
    private final Sort.Direction direction;
    private final QueryConditionItem joinCondition;
}
