package io.lanrara.common.web.request.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import java.util.LinkedHashMap;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A search form whose conditions are filter items grouped by operator.
 *
 * @param <S> the concrete form type
 */
public interface FilterMapSearchForm<S> extends SearchForm<S> {

    /**
     * Appends the item to the group of the operator in the given map.
     */
    static void mergeFilter(ConditionOperatorType operatorType, FilterItem item, LinkedHashMap<ConditionOperatorType, FilterItem[]> filters) {
        filters.put(operatorType, ArrayUtils.add(filters.get(operatorType), item));
    }

    LinkedHashMap<ConditionOperatorType, FilterItem[]> getFilters();

    S setFilterIfAbsent(ConditionOperatorType operatorType, FilterItem... filterItems);

    void revertPreservedFilterAndSortCriteria();

    default FilterItem[] getFilterItems(ConditionOperatorType operatorType) {
        return getFilters() == null ? null : getFilters().get(operatorType);
    }

    /**
     * The first item with that name, groups taken in their order.
     */
    default FilterItem getFilterItem(String name) {
        if (getFilters() != null) {
            for (FilterItem[] items : getFilters().values()) {
                if (items != null) {
                    for (FilterItem item : items) {
                        if (StringUtils.equals(item.getName(), name)) {
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds to the operator's group each item whose name the group does not hold yet, and returns
     * the filters.
     */
    default LinkedHashMap<ConditionOperatorType, FilterItem[]> addFilters(ConditionOperatorType operatorType, FilterItem... filterItems) {
        LinkedHashMap<ConditionOperatorType, FilterItem[]> filters = getFilters() == null ? new LinkedHashMap<>() : getFilters();
        if (filterItems != null) {
            for (FilterItem item : filterItems) {
                FilterItem[] group = filters.get(operatorType);
                boolean present = group != null && java.util.Arrays.stream(group).anyMatch(i -> StringUtils.equals(i.getName(), item.getName()));
                if (!present) {
                    mergeFilter(operatorType, item, filters);
                }
            }
        }
        return filters;
    }
}
