/*
 * Filters entities assignable to UrlMapping by URL and can also take in records whose URL is
 * absent. getUrl reads the requested URL, cleaned by getValidSearchValue, and getIncludeNullUrl
 * reads the null-URL option. Exact-match forms compare the whole URL; otherwise the index side
 * uses a wildcard query built by HibernateSearchQueryHelper and the query side a LIKE. The two
 * paths treat the null-URL option differently, as noted at each step.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.persistence.jpa.domain.template.UrlMapping;
import io.lanrara.common.jpa.domain.template.searchform.UrlSearchForm;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.HibernateSearchQueryHelper;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.BooleanUtil;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * {@link UrlMapping} 지원에 대한 처리 핸들러
 **/
@RegisterExtensionHandler(priority = 300, manager = "rcmSearchServiceExtensionManager")
public class UrlMappingSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    protected Boolean getIncludeNullUrl(SearchFormWrapper searchForm) {
        if (searchForm instanceof UrlSearchForm) {
            return ((UrlSearchForm) searchForm).getIncludeNullUrl();
        }

        // For other forms the includeNullUrl field is read by name through EntityFieldHelper and
        // passed to BooleanUtil with null as its fallback.
        return BooleanUtil.getBooleanValue(EntityFieldHelper.getFieldValue(searchForm, "includeNullUrl"), null);
    }

    protected String getUrl(SearchFormWrapper searchForm) {
        String url;
        if (searchForm instanceof UrlSearchForm) {
            url = ((UrlSearchForm) searchForm).getUrl();
        } else {
            url = searchForm.getSafeSearchValue("url");
        }

        return getValidSearchValue(url);
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass
            , SearchFormWrapper<?> searchForm
            , String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {

        if (UrlMapping.class.isAssignableFrom(entityClass)) {
            // This guard covers only the URL predicate; the includeNullUrl step below runs even
            // when "url" is listed.
            boolean filterUrl = !ArrayUtil.contains(explicitFilterNames, new String[]{"url"});

            if (filterUrl) {
                String url = getUrl(searchForm);

                if (StringUtils.isNotEmpty(url)) {
                    SearchPredicate predicate;
                    // isExactMatch on the wrapper picks an exact match on the field over the
                    // wildcard pattern.
                    if (searchForm.isExactMatch()) {
                        predicate = factory.match()
                                .field("url")
                                .matching(url)
                                .toPredicate();
                    } else {
                        predicate = factory.wildcard().field("url")
                                .matching(HibernateSearchQueryHelper.getWildcardQueryString(url))
                                .toPredicate();
                    }

                    holder.addPredicate(predicate);
                }
            }

            Boolean includeNullUrl = getIncludeNullUrl(searchForm);
            // Only a non-null true adds the missing-url predicate, and here it is added even when
            // no URL was requested; the explicit null check avoids unboxing null.
            if (includeNullUrl != null && includeNullUrl) {
                // url 필드가 없는 문서
                SearchPredicate predicate = factory.matchAll().except(factory.exists().field("url")).toPredicate();
                // Added as its own predicate through the one-argument addPredicate rather than
                // OR-ed with the URL predicate inside a bool, so how the two combine is left to
                // the holder.
                holder.addPredicate(predicate);
            }

        }

        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {

        // The URL is read before the entity-type check, so getUrl runs for every entity class.
        String url = getUrl(searchForm);

        // With no URL this path returns null even when includeNullUrl is true, unlike the index
        // path.
        if (UrlMapping.class.isAssignableFrom(entityClass) && StringUtils.isNotEmpty(url)) {
            List<QueryConditionItem> items = new ArrayList<>();
            if (searchForm.isExactMatch()) {
                items.add(SingleConditionItem.equal("url", url));
            } else {
                items.add(SingleConditionItem.like("url", url));
            }

            Boolean includeNullUrl = getIncludeNullUrl(searchForm);

            // toBoolean treats null as false. With url "a" and includeNullUrl true the result is
            // OR(url LIKE a, url IS NULL); otherwise it is just the single url condition at index
            // 0.
            if (BooleanUtils.toBoolean(includeNullUrl)) {
                items.add(SingleConditionItem.isNull("url"));
                return createQueryItems(CombinedConditionItem.or(items.toArray(new QueryConditionItem[0])));
            } else {
                return createQueryItems(items.get(0));
            }
        }

        return null;
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {

        QueryConditionResult result = null;

        if (UrlMapping.class.isAssignableFrom(entityClass)) {
            // LIKE is used here whatever isExactMatch says.
            result = getQueryConditionResult(searchForm, "url", QueryConditionType.LIKE);
        }

        return result;
    }
}
