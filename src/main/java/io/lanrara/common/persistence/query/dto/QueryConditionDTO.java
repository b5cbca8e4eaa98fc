/*
 * Carries one query condition as plain data: the condition type, the property it applies to, and
 * its operand values, with Lombok getters and setters on every field.
 */
package io.lanrara.common.persistence.query.dto;

import io.lanrara.common.jpa.query.type.QueryConditionType;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter

public class QueryConditionDTO implements Serializable {

    QueryConditionType condition;
    String propertyName;
    /**
     * A wildcard list, so values of any element type fit; the constructor keeps the given
     * reference rather than a copy.
     */
    protected List<?> values;

    public QueryConditionDTO(QueryConditionType condition, String propertyName, List<?> values) {
        this.condition = condition;
        this.propertyName = propertyName;
        this.values = values;
    }

}
