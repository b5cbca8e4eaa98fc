/*
 * Filters audited entities by creator, by creation time, by update time and by a combined
 * "changed" time window. The entity's AuditCreated or AuditUpdated type decides which fields
 * apply. Each getter reads AuditSearchForm or AuditCreatedSearchForm first and falls back to
 * generic keys such as "created.createdAt" on other forms. The same getters feed three outputs:
 * Hibernate Search predicates, query condition items and a QueryConditionResult for plain search
 * forms. For generic forms, a range upper bound that was not given defaults to the current time.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.AuditUpdated;
import io.lanrara.common.jpa.domain.template.presentation.HasChangedAt;
import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.web.request.data.FilterItem;
import io.lanrara.common.web.request.data.FilterMapSearchForm;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * =================================도메인 필터 지원==============================================
 * 생성자(, 시간), 수정자(, 시간) 지원 Provider
 * ==============================================================================================
 */
@RegisterExtensionHandler(priority = 100, manager = "rcmSearchServiceExtensionManager")
public class AuditableSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    /**
     * A FilterMapSearchForm turns on created filtering only when it has a "created.createdBy"
     * value. A map carrying only "created.createdAt" leaves this false, so the creator and
     * creation-time predicates are skipped.
     */
    private boolean isEnableAuditCreated(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        return AuditCreated.class.isAssignableFrom(entityClass) && (searchForm instanceof AuditSearchForm ||
                searchForm instanceof AuditCreatedSearchForm ||
                searchForm instanceof FilterMapSearchForm && searchForm.getValue("created.createdBy") != null);
    }

    private boolean isEnableAuditUpdated(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        return AuditUpdated.class.isAssignableFrom(entityClass) && (searchForm instanceof AuditSearchForm || searchForm.getValue("updated.updatedBy") != null);
    }

    private String getCreatedBy(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getCreatedBy();
        else if (searchForm instanceof AuditCreatedSearchForm)
            return ((AuditCreatedSearchForm) searchForm).getCreatedBy();
        else return searchForm.getSearchValue("created.createdBy");
    }

    /**
     * Typed forms return their own getter, which may be null. Other forms parse the
     * "created.createdAt" search value.
     */
    private LocalDateTime getCreatedAt(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getCreatedAt();
        else if (searchForm instanceof AuditCreatedSearchForm)
            return ((AuditCreatedSearchForm) searchForm).getCreatedAt();
        else return LocalDateTimeUtil.getLocalDateTime(searchForm.getSearchValue("created.createdAt"));
    }

    /**
     * For map forms the upper bound is the second value of the "created.createdAt" filter item.
     * For example, values [from, until] give until, while a single value falls through to the
     * current time. The typed-form branches return their getter directly, so they get no
     * current-time default.
     */
    private LocalDateTime getCreatedAtUntil(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getCreatedAtUntil();
        else if (searchForm instanceof AuditCreatedSearchForm)
            return ((AuditCreatedSearchForm) searchForm).getCreatedAtUntil();
        else if (searchForm instanceof FilterMapSearchForm) {
            FilterItem item = ((FilterMapSearchForm) searchForm).getFilterItem("created.createdAt");
            if (item != null && ArrayUtils.isNotEmpty(item.getValues()) && item.getValues().length > 1)
                return LocalDateTimeUtil.getLocalDateTime(item.getValues()[1]);
        }
        return LocalDateTime.now();
    }

    /**
     * Unlike getCreatedAt, this reads the raw getValue of "updated.updatedAt" rather than
     * getSearchValue.
     */
    private LocalDateTime getUpdatedAt(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getUpdatedAt();
        else return LocalDateTimeUtil.getLocalDateTime(searchForm.getValue("updated.updatedAt"));
    }

    /**
     * This mirrors getCreatedAtUntil for the updated field. The second filter-item value is the
     * bound, and the current time is the default for non-typed forms.
     */
    private LocalDateTime getUpdatedAtUntil(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getUpdatedAtUntil();
        else if (searchForm instanceof FilterMapSearchForm) {
            FilterItem item = ((FilterMapSearchForm) searchForm).getFilterItem("updated.updatedAt");
            if (item != null && ArrayUtils.isNotEmpty(item.getValues()) && item.getValues().length > 1)
                return LocalDateTimeUtil.getLocalDateTime(item.getValues()[1]);
        }
        return LocalDateTime.now();
    }

    /**
     * Only createSearchQueryItem reads this. The predicate and condition-item paths never filter
     * by updater.
     */
    private String getUpdatedBy(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getUpdatedBy();
        else return searchForm.getSearchValue("updated.updatedBy");
    }

    /**
     * Forms without a typed changed-at value fall back to the update start, then to the creation
     * start. A map with only "created.createdAt" therefore uses that value as the start of the
     * changed window.
     */
    private LocalDateTime getChangedAt(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getChangedAt();
        else if (searchForm instanceof AuditCreatedSearchForm)
            return ((AuditCreatedSearchForm) searchForm).getChangedAt();
        else if (searchForm instanceof HasChangedAt)
            return ((HasChangedAt) searchForm).getChangedAt();

        LocalDateTime changedAt = getUpdatedAt(searchForm);
        return changedAt == null ? getCreatedAt(searchForm) : changedAt;
    }

    /**
     * There is no HasChangedAt branch here, so such forms use the fallback chain below. The update
     * upper bound counts only when an update start exists. Otherwise the creation upper bound is
     * used, and the current time is the last resort.
     */
    private LocalDateTime getChangedAtUntil(SearchFormWrapper searchForm) {
        if (searchForm instanceof AuditSearchForm)
            return ((AuditSearchForm) searchForm).getChangedAtUntil();
        else if (searchForm instanceof AuditCreatedSearchForm)
            return ((AuditCreatedSearchForm) searchForm).getChangedAtUntil();

        LocalDateTime changedAtUntil = getUpdatedAt(searchForm) == null ? null : getUpdatedAtUntil(searchForm);
        changedAtUntil = changedAtUntil == null ? getCreatedAtUntil(searchForm) : changedAtUntil;
        return changedAtUntil == null ? LocalDateTime.now() : changedAtUntil;
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        // Each flag stays true unless its field is named explicitly. No flag exists for the
        // updater because this path never filters on it.
        boolean filterCreatedBy = !ArrayUtil.contains(explicitFilterNames, "created.createdBy");
        boolean filterCreatedAt = !ArrayUtil.contains(explicitFilterNames, "created.createdAt");
        boolean filterUpdatedAt = !ArrayUtil.contains(explicitFilterNames, "updated.updatedAt");

        boolean filterAuditCreated = isEnableAuditCreated(entityClass, searchForm);

        if (filterAuditCreated) {
            if (filterCreatedBy) {
                String createdBy = getCreatedBy(searchForm);
                if (StringUtils.isNotEmpty(createdBy)) {
                    // The creator must match exactly. No wildcard form is used here.
                    SearchPredicate predicate = factory.match().field("created.createdBy").matching(createdBy).toPredicate();
                    holder.addPredicate(predicate);
                }
            }
            if (filterCreatedAt) {
                LocalDateTime createdAt = getCreatedAt(searchForm);
                if (createdAt != null) {
                    // The Hibernate Search between range includes both ends.
                    LocalDateTime createdAtUntil = getCreatedAtUntil(searchForm);
                    SearchPredicate predicate = factory.range().field("created.createdAt").between(createdAt, createdAtUntil).toPredicate();
                    holder.addPredicate(predicate);
                    // Once the created range has been added, clearing the flag stops the changed-at
                    // block below from adding a second range on the same fields.
                    filterCreatedAt = false;
                }
            }
        }

        // The update range depends only on the entity type and the explicit-filter flag.
        // isEnableAuditCreated has no counterpart here.
        if (AuditUpdated.class.isAssignableFrom(entityClass) && filterUpdatedAt) {
            LocalDateTime updatedAt = getUpdatedAt(searchForm);
            if (updatedAt != null) {
                LocalDateTime updatedAtUntil = getUpdatedAtUntil(searchForm);
                SearchPredicate predicate = factory.range().field("updated.updatedAt").between(updatedAt, updatedAtUntil).toPredicate();
                holder.addPredicate(predicate);
            }
        }

        // Runs only when no created range was added above and "created.createdAt" is not
        // explicitly filtered.
        if (filterCreatedAt) {
            // The window start comes from getChangedAt, so without typed forms it reuses the
            // update or creation start read above.
            LocalDateTime changedAt = getChangedAt(searchForm);
            if (changedAt != null) {
                LocalDateTime changedAtUntil = getChangedAtUntil(searchForm);

                // A boolean predicate with only should clauses needs at least one to match. For a
                // window of 10:00 to 12:00, an entity created at 09:00 and updated at 11:00
                // matches through the update clause.
                if (AuditCreated.class.isAssignableFrom(entityClass) && AuditUpdated.class.isAssignableFrom(entityClass)) {
                    BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
                    booleanJunction.should(factory.range().field("created.createdAt").between(changedAt, changedAtUntil));
                    booleanJunction.should(factory.range().field("updated.updatedAt").between(changedAt, changedAtUntil));

                    SearchPredicate predicate = booleanJunction.toPredicate();
                    holder.addPredicate(predicate);
                } else if (AuditCreated.class.isAssignableFrom(entityClass)) {
                    SearchPredicate predicate = factory.range().field("created.createdAt").between(changedAt, changedAtUntil).toPredicate();
                    holder.addPredicate(predicate);
                } else if (AuditUpdated.class.isAssignableFrom(entityClass)) {
                    SearchPredicate predicate = factory.range().field("updated.updatedAt").between(changedAt, changedAtUntil).toPredicate();
                    holder.addPredicate(predicate);
                }
            }
        }

        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        // This path ignores explicit filter names and the form checks in isEnableAuditCreated.
        // Only the entity type gates the creator and creation-time items.
        List<QueryConditionItem> queryConditionItems = new ArrayList<>();

        if (AuditCreated.class.isAssignableFrom(entityClass)) {
            String createdBy = getCreatedBy(searchForm);
            if (StringUtils.isNotEmpty(createdBy))
                queryConditionItems.add(SingleConditionItem.equal("created.createdBy", createdBy));

            LocalDateTime createdAt = getCreatedAt(searchForm);
            if (createdAt != null) {
                LocalDateTime createdAtUntil = getCreatedAtUntil(searchForm);
                queryConditionItems.add(new SingleConditionItem("created.createdAt", QueryConditionType.BETWEEN, CollectionUtil.list(createdAt, createdAtUntil)));
            }
        }

        // Unlike the predicate path, the changed window is added even when a creation range was
        // already added above. No separate update range is built, so the update start affects
        // results only through getChangedAt.
        LocalDateTime changedAt = getChangedAt(searchForm);
        if (changedAt != null) {
            LocalDateTime changedAtUntil = getChangedAtUntil(searchForm);

            QueryConditionItem createdItem = new SingleConditionItem("created.createdAt", QueryConditionType.BETWEEN, CollectionUtil.list(changedAt, changedAtUntil));
            QueryConditionItem updatedItem = new SingleConditionItem("updated.updatedAt", QueryConditionType.BETWEEN, CollectionUtil.list(changedAt, changedAtUntil));

            // When the entity has both audit types, the two ranges are joined with OR, so either
            // timestamp in the window is enough.
            if (AuditCreated.class.isAssignableFrom(entityClass) && AuditUpdated.class.isAssignableFrom(entityClass))
                queryConditionItems.add(CombinedConditionItem.or(createdItem, updatedItem));
            else if (AuditCreated.class.isAssignableFrom(entityClass))
                queryConditionItems.add(createdItem);
            else if (AuditUpdated.class.isAssignableFrom(entityClass))
                queryConditionItems.add(updatedItem);
        }

        // An empty list becomes null, meaning no condition items.
        if (CollectionUtils.isNotEmpty(queryConditionItems))
            return queryConditionItems.toArray(new QueryConditionItem[0]);
        return null;
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // The result stays null unless the entity implements at least one audit type, and null is
        // returned in that case.
        QueryConditionResult result = null;
        if (AuditCreated.class.isAssignableFrom(entityClass)) {
            result = new QueryConditionResult();
            String createdBy = getCreatedBy(searchForm);
            if (StringUtils.isNotEmpty(createdBy))
                result = result.and(SingleConditionItem.equal("created.createdBy", createdBy));
            // The creation-time condition is added as a BETWEEN on the "created.createdAt" search
            // value.
            result = getQueryConditionResult(result, searchForm, "created.createdAt", QueryConditionType.BETWEEN);
        }

        if (AuditUpdated.class.isAssignableFrom(entityClass)) {
            String updatedBy = getUpdatedBy(searchForm);
            if (StringUtils.isNotEmpty(updatedBy))
                result = (result == null ? new QueryConditionResult() : result).and(SingleConditionItem.equal("updated.updatedBy", updatedBy));
            result = getQueryConditionResult(result, searchForm, "updated.updatedAt", QueryConditionType.BETWEEN);
        }

        return result;
    }
}
