package io.lanrara.common.web.request.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

/**
 * Top of the search form hierarchy: what the search handlers read from any form.
 *
 * @param <S> the concrete form type
 */
public interface SearchFormWrapper<S> {

    Object getValue(String propertyName);

    /**
     * The value as text, "" when there is none.
     */
    default String getSearchValue(String propertyName) {
        Object value = getValue(propertyName);
        return value == null ? "" : String.valueOf(value);
    }

    String getSafeSearchValue(String propertyName);

    boolean isExactMatch();

    String getSearchTerm();

    Long[] getSearchIds();

    ConditionOperatorType getOperator();
}
