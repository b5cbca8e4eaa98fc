/*
 * Adds an "active" filter to searches over entity classes assignable to SoftDelete, on both the
 * Hibernate Search side and the query-condition side. getActive reads the requested value, and a
 * null result leaves the search unfiltered. A true value keeps documents or rows whose active flag
 * is true or absent, while false keeps only those whose flag is exactly false.
 * createSearchQueryItem takes a separate route, handing the "active" field to the base class's
 * getQueryConditionResult as an EQUAL condition.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.persistence.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.BooleanUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * {@link SoftDelete} 지원에 대한 처리 핸들러
 **/
@RegisterExtensionHandler(priority = 300, manager = "rcmSearchServiceExtensionManager")
public class SoftDeleteSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    /**
     * A HasActive form's own value is returned as is, even when null, with no fallback to the
     * generic "active" search value; otherwise a blank or missing string gives null, and a
     * non-blank one is given to BooleanUtil with null as its fallback.
     */
    protected Boolean getActive(SearchFormWrapper searchForm) {
        if (searchForm instanceof HasActive) {
            return ((HasActive) searchForm).getActive();
        }
        String value = searchForm.getSafeSearchValue("active");
        if (StringUtils.isNotBlank(value)) {
            return BooleanUtil.getBooleanValue(value, null);
        }
        return null;
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass
            , SearchFormWrapper<?> searchForm, String[] explicitFilterNames
            , SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {

        if (SoftDelete.class.isAssignableFrom(entityClass)) {
            // When the caller names "active" among explicitFilterNames, this handler adds no
            // active predicate on the index side.
            boolean filterActive = !ArrayUtil.contains(explicitFilterNames, new String[]{"active"});

            if (filterActive) {
                Boolean active = getActive(searchForm);

                if (active != null) {
                    // active is non-null here, so toBoolean only unboxes it.
                    boolean activeValue = BooleanUtils.toBoolean(active);
                    SearchPredicate predicate;
                    if (activeValue) {
                        // active 가 true 이거나 active 필드가 없는 문서
                        BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
                        // Two should clauses and no must clause: a document passes if either
                        // holds, so one indexed without an active field still counts as active.
                        booleanJunction.should(factory.match()
                                .field("active")
                                .matching(true));
                        booleanJunction.should(factory.matchAll()
                                .except(factory.exists()
                                        .field("active")));
                        predicate = booleanJunction.toPredicate();
                    } else {
                        predicate = factory.match().field("active").matching(false).toPredicate();
                    }

                    // Added with AND so it narrows whatever predicates the holder already carries.
                    holder.addPredicate(ConditionOperatorType.AND, predicate);
                }
            }
        }

        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {

        if (SoftDelete.class.isAssignableFrom(entityClass)) {
            Boolean active = getActive(searchForm);

            if (active != null) {
                boolean activeValue = BooleanUtils.toBoolean(active);

                if (activeValue) {
                    // Row-side form of the same rule, active IS NULL OR active = true, so a
                    // missing flag is treated as active on both paths.
                    return createQueryItems(
                            CombinedConditionItem.or(new QueryConditionItem[]{SingleConditionItem.isNull("active")
                                    , SingleConditionItem.equal("active", true)}));

                } else {
                    return createQueryItems(SingleConditionItem.equal("active", false));
                }
            }
        }

        // null here means the entity is not SoftDelete or no active value was requested.
        return null;
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {

        QueryConditionResult result = null;

        if (SoftDelete.class.isAssignableFrom(entityClass)) {
            result = getQueryConditionResult(searchForm, "active", QueryConditionType.EQUAL);
        }

        return result;
    }
}
