/*
 * Adds an alias filter to searches in two forms, a Hibernate Search predicate and query condition
 * items, plus a LIKE condition for plain search forms. Both the predicate path and the
 * condition-item path get the value from getAlias, so they pick it the same way. The value comes
 * from the form's HasAlias getter when the entity implements Alias and the form implements
 * HasAlias. Otherwise it comes from the form's generic "alias" search value.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.HibernateSearchQueryHelper;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * =================================도메인 필터 지원==============================================
 * alias 필터 지원 Provider
 * ==============================================================================================
 */

@RegisterExtensionHandler(priority = 600, manager = "rcmSearchServiceExtensionManager")
public class AliasSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        // If "alias" is among the explicit filter names, the holder is returned unchanged and this
        // handler adds no alias predicate.
        if (ArrayUtil.contains(explicitFilterNames, "alias"))
            return holder;

        String alias = getAlias(entityClass, searchForm);
        if (StringUtils.isNotEmpty(alias)) {
            SearchPredicate predicate;
            // An exact-match form gets a plain match predicate. Any other form passes the value
            // through getWildcardQueryString and then searches with a wildcard predicate.
            if (searchForm.isExactMatch()) {
                predicate = factory.match().field("alias").matching(alias).toPredicate();
            } else {
                predicate = factory.wildcard().field("alias").matching(HibernateSearchQueryHelper.getWildcardQueryString(alias)).toPredicate();
            }
            // The alias predicate is joined with AND, so it narrows the predicates already in the
            // holder.
            holder.addPredicate(ConditionOperatorType.AND, predicate);
        }
        return holder;
    }

    private boolean isEnabled(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        return Alias.class.isAssignableFrom(entityClass) && searchForm instanceof HasAlias;
    }

    /**
     * The typed getter is used only when both the entity and the form opt in. A form that has an
     * alias getter but belongs to a non-Alias entity still falls back to the generic "alias"
     * value.
     */
    private String getAlias(Class<?> entityClass, SearchFormWrapper searchForm) {
        String alias = isEnabled(entityClass, searchForm) ?
                ((HasAlias) searchForm).getAlias() :
                searchForm.getSafeSearchValue("alias");

        return getValidSearchValue(alias);
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        String alias = getAlias(entityClass, searchForm);
        if (StringUtils.isNotEmpty(alias))
            return createEqualQueryItems("alias", alias);
        // Returning null means this handler adds no condition items.
        return null;
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // Plain search forms are matched on alias with LIKE, whatever the exact-match setting.
        return getQueryConditionResult(searchForm, "alias", QueryConditionType.LIKE);
    }
}
