/*
 * Restricts searches to one tenant alias while still letting through records that carry no alias.
 * getTenantAlias resolves the requested alias, and an empty result adds no condition. The
 * Hibernate Search predicate applies to entities assignable to TenantAlias or SiteAware, but the
 * query items and createSearchQueryItem check TenantAlias only, so a SiteAware-only entity is
 * tenant-filtered on the index side alone.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasSiteAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * {@link TenantAlias} 지원에 대한 처리 핸들러
 **/
@RegisterExtensionHandler(priority = 200, manager = "rcmSearchServiceExtensionManager")
public class TenantAliasSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    /**
     * Check order matters: a form implementing both HasTenantAlias and HasSiteAlias is read
     * through HasTenantAlias, and the value from any source then passes through
     * getValidSearchValue before use.
     */
    protected String getTenantAlias(SearchFormWrapper searchForm) {
        String tenantAlias;
        if (searchForm instanceof HasTenantAlias) {
            tenantAlias = ((HasTenantAlias) searchForm).getTenantAlias();
        } else if (searchForm instanceof HasSiteAlias) {
            tenantAlias = ((HasSiteAlias) searchForm).getTenantAlias();
        } else {
            tenantAlias = searchForm.getSafeSearchValue("tenantAlias");
        }

        return getValidSearchValue(tenantAlias);
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass
            , SearchFormWrapper<?> searchForm, String[] explicitFilterNames
            , SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {

        if (TenantAlias.class.isAssignableFrom(entityClass) || SiteAware.class.isAssignableFrom(entityClass)) {
            // Listing "tenantAlias" in explicitFilterNames suppresses this predicate.
            boolean filterTenant = !ArrayUtil.contains(explicitFilterNames, new String[]{"tenantAlias"});

            if (filterTenant) {
                String tenantAlias = getTenantAlias(searchForm);

                if (StringUtils.isNotEmpty(tenantAlias)) {
                    // tenantAlias 가 일치하거나 tenantAlias 필드가 없는 문서
                    SearchPredicate predicate = factory.bool(b -> {
                        // For alias "a", a document with tenantAlias "a" matches the first clause
                        // and one with no tenantAlias field matches the second, while one holding
                        // "b" matches neither and is dropped.
                        b.should(factory.match()
                                .field("tenantAlias")
                                .matching(tenantAlias));
                        b.should(factory.matchAll()
                                .except(factory.exists()
                                        .field("tenantAlias")));
                    }).toPredicate();

                    // AND keeps the tenant restriction applied on top of every other predicate in
                    // the holder.
                    holder.addPredicate(ConditionOperatorType.AND, predicate);
                }
            }
        }

        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {

        if (TenantAlias.class.isAssignableFrom(entityClass)) {
            String tenantAlias = getTenantAlias(searchForm);

            if (StringUtils.isNotEmpty(tenantAlias)) {
                // Row-side equivalent: tenantAlias IS NULL OR tenantAlias equals the requested
                // alias.
                return createQueryItems(
                        CombinedConditionItem.or(new QueryConditionItem[]{SingleConditionItem.isNull("tenantAlias"),
                                SingleConditionItem.equal("tenantAlias", tenantAlias)}));
            }

        }

        // null when the entity is not TenantAlias or no alias was resolved.
        return null;

    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {

        QueryConditionResult result = null;

        if (TenantAlias.class.isAssignableFrom(entityClass)) {
            // Unlike createQueryItem, this does not read the alias itself; the base helper gets
            // the "tenantAlias" field with EQUAL.
            result = getQueryConditionResult(searchForm, "tenantAlias", QueryConditionType.EQUAL);
        }

        return result;
    }
}
