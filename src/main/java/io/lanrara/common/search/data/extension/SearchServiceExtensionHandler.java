package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.util.List;

import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * A search handler adds the conditions of the entity templates it knows; the manager's proxy calls
 * every handler in priority order.
 */
public interface SearchServiceExtensionHandler extends ExtensionHandler {

    /**
     * Adds Hibernate Search predicates for the entity to the holder.
     */
    ExtensionResultStatusType addSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames,
                                                  SearchPredicateFactory factory, HibernateSearchPredicateHolder holder);

    /**
     * Adds JPA condition items for the entity to the list.
     */
    ExtensionResultStatusType addQueryItems(Class<?> entityClass, SearchFormWrapper<?> searchForm, List<QueryConditionItem> items);

    /**
     * Adds the conditions read from the form's own property values to the list.
     */
    ExtensionResultStatusType addSearchQueryItems(Class<?> entityClass, SearchForm<?> searchForm, List<QueryConditionResult> results);
}
