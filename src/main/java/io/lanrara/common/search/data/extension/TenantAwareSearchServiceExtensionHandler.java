/*
 * Adds tenant limits to searches over tenant-aware entities, as a Hibernate Search predicate or as
 * generic query condition items. Both read the tenant alias from the search form and keep records
 * that have that tenant or no tenant at all. The alias comes from HasTenantAlias, then
 * HasSiteAlias, and otherwise from a raw tenantAlias search value. The handler is registered at
 * priority 200 with the named extension manager.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.TenantAware;
import io.lanrara.common.jpa.domain.template.presentation.HasSiteAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.mongo.template.MongoTenantAware;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler( priority = 200, manager = "rcmSearchServiceExtensionManager" )
public class TenantAwareSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    @SuppressWarnings("rawtypes")
    protected String getTenantAlias(SearchFormWrapper searchForm) {
        String tenantAlias;
        // Typed form interfaces take precedence: HasTenantAlias is checked before HasSiteAlias,
        // and only other forms fall back to the raw tenantAlias search parameter.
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
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        if (TenantAware.class.isAssignableFrom(entityClass) || SiteAware.class.isAssignableFrom(entityClass)) {
            // Skipped when ArrayUtil reports tenantAlias among the explicit filter names, so the
            // caller's own tenant filter is not ANDed with this one.
            boolean filterTenant = !ArrayUtil.contains(explicitFilterNames, new String[] { "tenantAlias" }) ;
            if (filterTenant) {
                String tenantAlias = getTenantAlias(searchForm);
                if (StringUtils.isNotEmpty(tenantAlias)) {
                    // Match the given tenant or documents without any tenant
                    SearchPredicate predicate = factory.bool(b -> {
                        b.should(factory.match().field("tenantAlias").matching(tenantAlias));
                        // matchAll minus exists selects documents with no indexed tenantAlias, so
                        // records without a tenant stay visible to every tenant.
                        b.should(factory.matchAll().except(factory.exists().field("tenantAlias")));
                    }).toPredicate();
                    holder.addPredicate(ConditionOperatorType.AND, predicate);
                }
            }
        }

        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        // This path checks MongoTenantAware instead of SiteAware and builds an OR of isNull and
        // equal on tenantAlias.
        if (TenantAware.class.isAssignableFrom(entityClass) || MongoTenantAware.class.isAssignableFrom(entityClass)) {
            String tenantAlias = getTenantAlias(searchForm);
            if (StringUtils.isNotEmpty(tenantAlias)) {
                return createQueryItems(CombinedConditionItem.or(
                        SingleConditionItem.isNull("tenantAlias"),
                        SingleConditionItem.equal("tenantAlias", tenantAlias)));
            }
        }

        // Null means no tenant condition, for other entity types or when the form has no usable
        // alias.
        return null;
    }

}
