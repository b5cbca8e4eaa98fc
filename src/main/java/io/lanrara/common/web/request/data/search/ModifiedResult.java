package io.lanrara.common.web.request.data.search;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.web.request.data.FilterItem;

import java.util.LinkedHashMap;

import lombok.Getter;

import org.apache.commons.collections4.MapUtils;
import org.springframework.data.domain.Sort;

/**
 * Replacement filters and sorts handed back by sort validation; empty parts keep the form's own.
 */
@Getter
public class ModifiedResult {
    private LinkedHashMap<ConditionOperatorType, FilterItem[]> filters;
    private LinkedHashMap<String, Sort.Direction> sortMap;

    public boolean hasFilters() {
        return MapUtils.isNotEmpty(filters);
    }

    public boolean hasSorts() {
        return MapUtils.isNotEmpty(sortMap);
    }
}
