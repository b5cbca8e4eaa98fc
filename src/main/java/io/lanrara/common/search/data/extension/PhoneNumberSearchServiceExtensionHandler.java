/*
 * Filters PhoneNumber entities by the phone number from a search form, as a Hibernate Search
 * predicate, a query condition item array, or a base-class query condition result. getPhoneNumber
 * supplies the value to the first two, and an empty value adds no filter. Unlike the name and
 * nickname handlers, these two paths do not read the exact-match flag: the predicate and the items
 * always test for an equal value.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.PhoneNumber;
import io.lanrara.common.persistence.domain.template.presentation.HasPhoneNumber;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 800, manager = "rcmSearchServiceExtensionManager")
public class PhoneNumberSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    /**
     * HasPhoneNumber forms supply the value directly; any other form falls back to the
     * "phoneNumber" search value.
     */
    protected String getPhoneNumber(SearchFormWrapper searchForm) {
        // Whichever path supplies it, the value passes through the base class's
        // getValidSearchValue before callers test it for emptiness.
        String phoneNumber;
        if(searchForm instanceof HasPhoneNumber) {
            phoneNumber = ((HasPhoneNumber) searchForm).getPhoneNumber();
        } else {
            phoneNumber = searchForm.getSafeSearchValue("phoneNumber");
        }
        return getValidSearchValue(phoneNumber);
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        if(PhoneNumber.class.isAssignableFrom(entityClass)) {
            // A "phoneNumber" entry in explicitFilterNames suppresses this predicate for the call.
            boolean filterPhoneNumber = !ArrayUtil.contains(explicitFilterNames, "phoneNumber");
            if(filterPhoneNumber) {
                String phoneNumber = getPhoneNumber(searchForm);
                if(StringUtils.isNotEmpty(phoneNumber)) {
                    // A match predicate is used even for non-exact searches, so no wildcard
                    // pattern is ever built for phone numbers.
                    SearchPredicate predicate = factory.match().field("phoneNumber").matching(phoneNumber).toPredicate();
                    holder.addPredicate(predicate);
                }
            }
        }
        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        final String phoneNumber = getPhoneNumber(searchForm);
        final List<QueryConditionItem> items = new ArrayList<>();
        // Only a non-empty phone number on a PhoneNumber entity is tested here, and a single equal
        // condition is returned right away.
        if(PhoneNumber.class.isAssignableFrom(entityClass) && StringUtils.isNotEmpty(phoneNumber)) {
            // The base class's createQueryItems helper wraps the single equal item, and the items
            // list below is never filled.
            return createQueryItems(SingleConditionItem.equal("phoneNumber",  phoneNumber));
        }
        // This point is reached only when no condition applies. The list is still empty then,
        // so null is returned.
        if(CollectionUtils.isNotEmpty(items)) {
            return items.toArray(new QueryConditionItem[0]);
        } else {
            return null;
        }
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // This path uses LIKE on "phoneNumber", unlike the equal tests in the other two methods.
        // Classes that are not PhoneNumber get null.
        QueryConditionResult result = null;
        if(PhoneNumber.class.isAssignableFrom(entityClass)) {
            result = getQueryConditionResult(searchForm, "phoneNumber", QueryConditionType.LIKE);
        }
        return result;
    }
}
