/*
 * Adds a tag filter for entity classes assignable to TagsMapping, where a record matches when any
 * one of the requested tags matches. getTags collects the tags, and a null or empty array adds
 * nothing. On the Hibernate Search side the tags become should clauses on the "tags" field; on the
 * query side each becomes a LIKE condition, all joined under one OR. createSearchQueryItem hands
 * "tags" to the base helper as a LIKE condition.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * {@link TagsMapping} 지원에 대한 처리 핸들러
 **/
@RegisterExtensionHandler(priority = 700, manager = "rcmSearchServiceExtensionManager")
public class TagsMappingSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    /**
     * HasTags forms answer directly; otherwise the raw "tags" value is read with getValue rather
     * than getSafeSearchValue because it may be a String array, used as is, or a single string
     * split on commas by StringUtil.splitArray; any other value yields null.
     */
    protected String[] getTags(SearchFormWrapper searchForm) {
        if (searchForm instanceof HasTags) {
            return ((HasTags) searchForm).getTags();
        }

        Object tagValues = searchForm.getValue("tags");
        if (tagValues instanceof String[]) {
            return (String[]) tagValues;
        } else if (tagValues instanceof String) {
            return StringUtil.splitArray((String) tagValues, ",");
        }

        return null;
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass
            , SearchFormWrapper<?> searchForm, String[] explicitFilterNames
            , SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {

        if (TagsMapping.class.isAssignableFrom(entityClass)) {
            boolean filterTags = !ArrayUtil.contains(explicitFilterNames, new String[]{"tags"});

            if (filterTags) {
                String[] tags = getTags(searchForm);

                // isNotEmpty rejects both null and a zero-length array, so no bool predicate
                // without clauses is built.
                if (ArrayUtils.isNotEmpty(tags)) {
                    // 태그 중 하나라도 일치하는 문서
                    SearchPredicate predicate = factory.bool(b -> Arrays.stream(tags)
                            .forEach(value -> b.should(factory.match()
                                    .field("tags")
                                    .matching(value)))).toPredicate();
                    // Added through the one-argument addPredicate, without the explicit
                    // ConditionOperatorType that the active and tenant handlers pass.
                    holder.addPredicate(predicate);
                }
            }
        }

        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        if (TagsMapping.class.isAssignableFrom(entityClass)) {
            String[] tags = getTags(searchForm);

            if (ArrayUtils.isNotEmpty(tags)) {
                List<QueryConditionItem> items = new ArrayList<>();
                for (String tag : tags) {
                    items.add(SingleConditionItem.like("tags", tag));
                }

                // For tags {"x", "y"} this yields OR(tags LIKE x, tags LIKE y); a single tag still
                // gets wrapped in a one-item OR.
                return createQueryItems(CombinedConditionItem.or(items.toArray(new QueryConditionItem[0])));
            }
        }

        return null;
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {

        QueryConditionResult result = null;

        if (TagsMapping.class.isAssignableFrom(entityClass)) {
            result = getQueryConditionResult(searchForm, "tags", QueryConditionType.LIKE);
        }

        return result;
    }
}
