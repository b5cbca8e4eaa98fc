/*
 * Excludes records by name when the form is an AttributeSearchForm with a non-empty list of names
 * to exclude. The Hibernate Search path builds one mustNot match per name, after passing each name
 * through StringUtil.subStringAfter with the "CUSTOM_FIELD||" marker. The condition-item path
 * gives the same list to a NOT_IN condition unchanged, and only when the entity implements
 * Attribute. Plain search forms get no condition from this handler.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * =================================도메인 필터 지원==============================================
 * Attribute 필터 지원 Provider
 * ==============================================================================================
 */
@RegisterExtensionHandler(priority = 400, manager = "rcmSearchServiceExtensionManager")
public class AttributeSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler
{
    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder)
    {
        // Unlike createQueryItem, this path checks only the form type and the list. It does not
        // check that the entity implements Attribute.
        if (searchForm instanceof AttributeSearchForm && CollectionUtils.isNotEmpty(((AttributeSearchForm) searchForm).getExcludeNames())) {
            AttributeSearchForm attributeSearchForm = (AttributeSearchForm) searchForm;

            // In Hibernate Search a boolean predicate with only mustNot clauses matches every
            // document except those the clauses match. This predicate therefore keeps everything
            // whose name is not in the list.
            SearchPredicate predicate = factory.bool(b -> {
                for (String exclude : attributeSearchForm.getExcludeNames()) {
                    // Only this predicate path runs names through subStringAfter. The NOT_IN path
                    // in createQueryItem compares the raw names.
                    exclude = StringUtil.subStringAfter(exclude, "CUSTOM_FIELD||");
                    b.mustNot(factory.match().field("name").matching(exclude));
                }
            }).toPredicate();

            holder.addPredicate(predicate);
        }

        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm)
    {
        // All three checks are needed before the cast and the list read. Returning null adds no
        // conditions.
        if (Attribute.class.isAssignableFrom(entityClass) && searchForm instanceof AttributeSearchForm && CollectionUtils.isNotEmpty(((AttributeSearchForm) searchForm).getExcludeNames()))
            return createQueryItems("name", QueryConditionType.NOT_IN, ((AttributeSearchForm) searchForm).getExcludeNames());
        return null;
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm)
    {
        // Plain search forms get no attribute condition.
        return null;
    }
}
