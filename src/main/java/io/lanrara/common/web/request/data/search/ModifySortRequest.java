/*
 * Bundles the entity bean, filter groups and sort map into one argument for
 * ValidateSearchForm.validateSorts, which returns an empty ModifiedResult without reading them;
 * the fields are final, but the maps stay the caller's own and mutable.
 */
package io.lanrara.common.web.request.data.search;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.transformer.dto.EntityBean;
import io.lanrara.common.web.request.data.FilterItem;

import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.springframework.data.domain.Sort;

/**
 * A form's filters and sorts to check against the registered entity they search.
 */
@Getter
@AllArgsConstructor
public class ModifySortRequest {
    private final EntityBean<?> entityBean;
    private final LinkedHashMap<ConditionOperatorType, FilterItem[]> filters;
    private final LinkedHashMap<String, Sort.Direction> sorts;
    private final boolean hibernateSearch;
}
