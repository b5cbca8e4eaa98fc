/*
 * Keeps a copy of a search's filters and sorts, set through chained with-calls that return this.
 * Both maps keep insertion order, and the getters hand out the live maps.
 */
package io.lanrara.common.web.request.data.search;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.web.request.data.FilterItem;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.apache.commons.collections4.MapUtils;
import org.springframework.data.domain.Sort;

public class BackupModifier implements Serializable {

    protected LinkedHashMap<ConditionOperatorType, FilterItem[]> filters = new LinkedHashMap<>();
    protected LinkedHashMap<String, Sort.Direction> sorts = new LinkedHashMap<>();

    /**
     * Null or empty input keeps the current filters. Otherwise the whole map is replaced, not
     * merged, so keys from an earlier call are dropped.
     */
    public BackupModifier withFilters(LinkedHashMap<ConditionOperatorType, FilterItem[]> filters) {
        if (MapUtils.isNotEmpty(filters)) {
            setFilters(new LinkedHashMap<>());
            filters.forEach((key, value) -> {
                // Builds a new array of cloned items for each key, so later changes to the
                // caller's arrays don't reach this copy. A null array or item throws
                // NullPointerException.
                FilterItem[] temp = new FilterItem[value.length];
                for (int i = 0; i < value.length; i++) {
                    temp[i] = value[i].clone();
                }
                this.filters.put(key, temp);
            });
        }
        return this;
    }


    public BackupModifier withSorts(LinkedHashMap<String, Sort.Direction> sorts) {
        if (MapUtils.isNotEmpty(sorts)) {
            // A fresh map is filled with putAll, so the caller's map isn't shared. Null or empty
            // input keeps the current sorts.
            setSorts(new LinkedHashMap<>());
            this.sorts.putAll(sorts);
        }
        return this;
    }

    /**
     * Returns the internal map itself, so a caller's changes alter this object's state.
     */
    public LinkedHashMap<ConditionOperatorType, FilterItem[]> getFilters() {
        return filters;
    }

    public LinkedHashMap<String, Sort.Direction> getSorts() {
        return sorts;
    }

    private void setFilters(LinkedHashMap<ConditionOperatorType, FilterItem[]> filters) {
        this.filters = filters;
    }

    private void setSorts(LinkedHashMap<String, Sort.Direction> sorts) {
        this.sorts = sorts;
    }
}
