/*
 * Base for the search handlers. Subclasses supply the Hibernate Search predicates and the JPA
 * condition items of their template, and the public methods wrap these with a result status. The
 * form-value variant is optional: it returns null unless it is overridden. The protected helpers
 * build single condition items, and they read values from a SearchForm into a
 * QueryConditionResult, skipping empty values.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.FilterItem;
import io.lanrara.common.web.request.data.FilterMapSearchForm;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * Base of the search handlers: each adds its template's predicates and condition items; the
 * public methods hand them to the manager's caller and let the next handler run.
 */
public abstract class AbstractSearchServiceExtensionHandler implements SearchServiceExtensionHandler {

    /**
     * Adds predicates to the holder it is given. The public method does not use the returned
     * holder.
     */
    protected abstract HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm,
                                                                                   String[] explicitFilterNames, SearchPredicateFactory factory,
                                                                                   HibernateSearchPredicateHolder holder);

    /**
     * Returning null tells addQueryItems that this handler does not know the entity.
     */
    protected abstract QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm);

    /**
     * The default reports nothing, so addSearchQueryItems answers NOT_HANDLED unless a subclass
     * overrides this.
     */
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        return null;
    }

    @Override
    public ExtensionResultStatusType addSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames,
                                                         SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        addHibernateSearchPredicates(entityClass, searchForm, explicitFilterNames, factory, holder);
        // Reports HANDLED_CONTINUE even when the subclass added no predicate.
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType addQueryItems(Class<?> entityClass, SearchFormWrapper<?> searchForm, List<QueryConditionItem> items) {
        QueryConditionItem[] created = createQueryItem(entityClass, searchForm);
        // A null array means not handled, while an empty array is handled and adds nothing.
        if (created == null) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        items.addAll(Arrays.asList(created));
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType addSearchQueryItems(Class<?> entityClass, SearchForm<?> searchForm, List<QueryConditionResult> results) {
        QueryConditionResult result = createSearchQueryItem(entityClass, searchForm);
        // A null result adds nothing to the list, and the handler reports NOT_HANDLED.
        if (result == null) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        results.add(result);
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    /**
     * The trimmed value, null when blank.
     */
    protected String getValidSearchValue(String value) {
        // For example, "  kim " gives "kim", and "   " or null gives null.
        return StringUtils.trimToNull(value);
    }

    protected QueryConditionItem[] createEqualQueryItems(String propertyName, Object value) {
        return createQueryItems(SingleConditionItem.equal(propertyName, value));
    }

    protected QueryConditionItem[] createQueryItems(String propertyName, QueryConditionType conditionType, Object value) {
        return createQueryItems(new SingleConditionItem(propertyName, conditionType, value));
    }

    /**
     * Returns the given varargs array itself, so a call with no arguments yields an empty array,
     * not null.
     */
    protected QueryConditionItem[] createQueryItems(QueryConditionItem... items) {
        return items;
    }

    protected QueryConditionResult getQueryConditionResult(SearchForm searchForm, String propertyName, QueryConditionType conditionType) {
        // Starts with no result, so a form value yields a new QueryConditionResult and no value
        // yields null.
        return getQueryConditionResult(null, searchForm, propertyName, conditionType);
    }

    /**
     * Adds a condition on the form's value of the property to the result (a new one when null);
     * without a value the result comes back as it was. A range (BETWEEN) takes the two values of a
     * filter item, or the property's value and its "Until" value.
     */
    protected QueryConditionResult getQueryConditionResult(QueryConditionResult result, SearchForm searchForm, String propertyName, QueryConditionType conditionType) {
        // Value is the form's raw value of the property, which the list conditions below may
        // replace.
        Object value = searchForm.getValue(propertyName);
        if (conditionType.isListCondition()) {
            if (searchForm instanceof FilterMapSearchForm) {
                // On a filter map form every list condition, BETWEEN included, takes the filter
                // item's values. A missing item or null values leave no value.
                FilterItem item = ((FilterMapSearchForm<?>) searchForm).getFilterItem(propertyName);
                value = item == null || item.getValues() == null ? null : Arrays.asList(item.getValues());
            } else if (conditionType == QueryConditionType.BETWEEN || conditionType == QueryConditionType.NOT_BETWEEN) {
                // For example, property "price" with condition BETWEEN reads "price" and
                // "priceUntil", and it builds the pair only when both are set.
                Object until = searchForm.getValue(propertyName + "Until");
                value = value == null || until == null ? null : List.of(value, until);
            }
        }
        // Blank strings count as missing, so the result is returned unchanged, which is null when
        // none was passed.
        if (value == null || (value instanceof String && StringUtils.isBlank((String) value))) {
            return result;
        }
        // The condition is appended to an existing result, which is also returned, so the calls
        // can be chained.
        return (result == null ? new QueryConditionResult() : result).and(new SingleConditionItem(propertyName, conditionType, value));
    }
}
