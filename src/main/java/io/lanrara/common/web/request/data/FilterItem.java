package io.lanrara.common.web.request.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;

import jakarta.persistence.criteria.JoinType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.MapUtils;

/**
 * One filter of an advanced search: a property name, its condition and value(s), and optional
 * sub-filters on the entity that the property joins. The field, root and join classes are filled
 * by validation and never bound from JSON.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterItem implements Serializable, Cloneable {

    private String name;
    private Object value;
    private Object[] values;
    private QueryConditionType queryConditionType;
    private JoinType joinType;
    private LinkedHashMap<ConditionOperatorType, FilterItem[]> subFilters;

    @JsonIgnore
    private Class<?> fieldType;
    @JsonIgnore
    private Class<?> rootEntityClass;
    @JsonIgnore
    private Class<?> joinClass;

    public boolean hasSubFilters() {
        return MapUtils.isNotEmpty(subFilters);
    }

    public FilterItem withName(String name) {
        this.name = name;
        return this;
    }

    public FilterItem withFieldType(Class<?> fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public FilterItem withRootEntityClass(Class<?> rootEntityClass) {
        this.rootEntityClass = rootEntityClass;
        return this;
    }

    public FilterItem withJoinClass(Class<?> joinClass) {
        this.joinClass = joinClass;
        return this;
    }

    public FilterItem withQueryConditionType(QueryConditionType queryConditionType) {
        this.queryConditionType = queryConditionType;
        return this;
    }

    /**
     * A copy whose values array and sub-filter groups are copies too.
     */
    @Override
    public FilterItem clone() {
        try {
            FilterItem item = (FilterItem) super.clone();
            item.values = values == null ? null : values.clone();
            if (subFilters != null) {
                item.subFilters = new LinkedHashMap<>();
                subFilters.forEach((key, items) -> item.subFilters.put(key,
                        items == null ? null : Arrays.stream(items).map(FilterItem::clone).toArray(FilterItem[]::new)));
            }
            return item;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Built from the bound request values only, so the same filter always gives the same text (it
     * feeds the search cache key).
     */
    @Override
    public String toString() {
        String sub = subFilters == null ? null : subFilters.entrySet().stream()
                .map(entry -> entry.getKey() + "=" + Arrays.toString(entry.getValue()))
                .collect(Collectors.joining(", ", "{", "}"));
        return "FilterItem{name=" + name + ", value=" + value + ", values=" + Arrays.toString(values)
                + ", queryConditionType=" + queryConditionType + ", joinType=" + joinType + ", subFilters=" + sub + "}";
    }
}
