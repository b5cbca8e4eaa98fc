/*
 * Keeps only entities whose availability window contains a compare time. A missing "availableAt"
 * or "availableUntil" is treated as an open end. The compare time comes from "availableCompareAt"
 * and, on map forms, falls back to "availableAt". Typed forms supply their own compare time. The
 * predicate path and the condition-item path encode the same window rule. createSearchQueryItem
 * instead turns the form's own "availableAt" and "availableUntil" values into lower and upper
 * bounds.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.searchform.AvailableDatetimeSearchForm;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.web.request.data.FilterMapSearchForm;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.time.LocalDateTime;

import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 1000, manager = "rcmSearchServiceExtensionManager")
public class AvailableDateTimeSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    /**
     * The handler switches off when the ArrayUtil.contains check against "availableAt" and
     * "availableCompareAt" holds. A map form is enabled by any of three keys, but
     * getAvailableCompareAt never reads "availableUntil". A map with only "availableUntil"
     * therefore passes this check and still yields no filter, because the compare time comes back
     * null.
     */
    protected boolean isEnabled(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames) {
        if (ArrayUtil.contains(explicitFilterNames, "availableAt", "availableCompareAt"))
            return false;

        return AvailableDatetime.class.isAssignableFrom(entityClass) &&
                (searchForm instanceof AvailableDatetimeSearchForm ||
                        (searchForm instanceof FilterMapSearchForm &&
                                (searchForm.getValue("availableAt") != null || searchForm.getValue("availableUntil") != null
                                        || searchForm.getValue("availableCompareAt") != null)
                        )
                );
    }

    /**
     * Forms that are neither a map nor the typed available form get null, which callers treat as
     * "no filter".
     */
    protected LocalDateTime getAvailableCompareAt(SearchFormWrapper searchForm) {
        if (searchForm instanceof FilterMapSearchForm) {
            LocalDateTime compareAt = LocalDateTimeUtil.getLocalDateTime(searchForm.getValue("availableCompareAt"));
            if (compareAt == null) compareAt = LocalDateTimeUtil.getLocalDateTime(searchForm.getValue("availableAt"));
            return compareAt;
        } else if (searchForm instanceof AvailableDatetimeSearchForm) {
            return ((AvailableDatetimeSearchForm) searchForm).getAvailableCompareAt();
        }
        return null;
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        if (!isEnabled(entityClass, searchForm, explicitFilterNames))
            return holder;

        LocalDateTime compareAt = getAvailableCompareAt(searchForm);
        if (compareAt == null)
            return holder;

        // Each must clause accepts either a bound on the correct side of the compare time or no
        // value in that field at all. With a compare time of noon, availableAt at 09:00 and no
        // availableUntil matches. availableAt at 13:00 fails the first clause.
        SearchPredicate predicate = factory.bool(b -> {
            b.must(factory.bool()
                    .should(factory.range().field("availableAt").atMost(compareAt))
                    .should(factory.matchAll().except(factory.exists().field("availableAt"))));
            b.must(factory.bool()
                    .should(factory.range().field("availableUntil").atLeast(compareAt))
                    .should(factory.matchAll().except(factory.exists().field("availableUntil"))));
        }).toPredicate();

        // The window predicate is joined with AND to the other predicates in the holder.
        holder.addPredicate(ConditionOperatorType.AND, predicate);
        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        // Passing null for the explicit names means only the entity and form checks decide here.
        if (!isEnabled(entityClass, searchForm, null))
            return null;

        LocalDateTime compareAt = getAvailableCompareAt(searchForm);
        if (compareAt == null) return null;

        // Each bound is an OR of "is null" and an inclusive comparison, which matches the
        // open-ended rule of the predicate path.
        QueryConditionItem availableAt = CombinedConditionItem.or(
                SingleConditionItem.isNull("availableAt"),
                new SingleConditionItem("availableAt", QueryConditionType.LESS_THAN_EQUAL, compareAt)
        );

        QueryConditionItem availableUntil = CombinedConditionItem.or(
                SingleConditionItem.isNull("availableUntil"),
                new SingleConditionItem("availableUntil", QueryConditionType.GREATER_THAN_EQUAL, compareAt)
        );

        return createQueryItems(availableAt, availableUntil);
    }

    /**
     * This path does not call isEnabled. Any AvailableDatetime entity gets GREATER_THAN_EQUAL on
     * "availableAt" and LESS_THAN_EQUAL on "availableUntil", both taken from the form's own
     * values.
     */
    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        QueryConditionResult result = null;
        if (AvailableDatetime.class.isAssignableFrom(entityClass)) {
            result = getQueryConditionResult(searchForm, "availableAt", QueryConditionType.GREATER_THAN_EQUAL);
            result = getQueryConditionResult(result, searchForm, "availableUntil", QueryConditionType.LESS_THAN_EQUAL);
        }
        return result;
    }
}
