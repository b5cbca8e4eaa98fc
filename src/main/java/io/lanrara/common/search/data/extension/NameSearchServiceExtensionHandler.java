/*
 * Turns a name from a search form into filters for entities that carry a name, in three forms: a
 * Hibernate Search predicate, an array of query condition items, or a query condition result built
 * by the base class. getName supplies the value to the first two, and an empty value adds no
 * filter. Exact-match forms get match or equal tests, and other forms get wildcard or like tests.
 * FullTextName entities also test consonant and phoneme fields, joined as alternatives so that any
 * one field may match.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.FullTextName;
import io.lanrara.common.jpa.domain.template.SearchableName;
import io.lanrara.common.jpa.domain.template.presentation.HasName;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.HibernateSearchQueryHelper;
import io.lanrara.common.search.data.query.CombinedConditionItem;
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
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 800, manager = "rcmSearchServiceExtensionManager")
public class NameSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    /**
     * A HasName form gives its name directly, and any other form falls back to the "name" search
     * value. Either value is passed through the base class's getValidSearchValue before callers
     * test it for emptiness.
     */
    protected String getName(SearchFormWrapper searchForm) {
        String name;
        if(searchForm instanceof HasName) {
            name = ((HasName) searchForm).getName();
        } else {
            name = searchForm.getSafeSearchValue("name");
        }
        return getValidSearchValue(name);
    }

    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        if(SearchableName.class.isAssignableFrom(entityClass)) {
            // A "name" entry in explicitFilterNames turns this handler's name predicate off for
            // the call. The class check, the explicit-name check and the empty check must all pass
            // before anything is added.
            boolean filterName = !ArrayUtil.contains(explicitFilterNames, "name");
            if(filterName) {
                String name = getName(searchForm);
                if(StringUtils.isNotEmpty(name)) {
                    // A bool made only of should clauses matches when at least one clause matches.
                    // A SearchableName entity gets two clauses, on name and searchableName, and a
                    // FullTextName entity gets four. Without exact match, each clause uses the
                    // wildcard string that HibernateSearchQueryHelper builds from the name.
                    BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
                    booleanJunction.should(
                            searchForm.isExactMatch() ? factory.match().field("name").matching(name) :
                                    factory.wildcard().field("name").matching(HibernateSearchQueryHelper.getWildcardQueryString(name))
                    );
                    booleanJunction.should(
                            searchForm.isExactMatch() ? factory.match().field("searchableName").matching(name) :
                                    factory.wildcard().field("searchableName").matching(HibernateSearchQueryHelper.getWildcardQueryString(name))
                    );
                    // This check sits inside the SearchableName branch, so the consonant and
                    // phoneme fields are searched only for classes that are both SearchableName
                    // and FullTextName.
                    if(FullTextName.class.isAssignableFrom(entityClass)) {
                        booleanJunction.should(
                                searchForm.isExactMatch() ? factory.match().field("nameConsonant").matching(name) :
                                        factory.wildcard().field("nameConsonant").matching(HibernateSearchQueryHelper.getWildcardQueryString(name))
                        );
                        booleanJunction.should(
                                searchForm.isExactMatch() ? factory.match().field("namePhoneme").matching(name) :
                                        factory.wildcard().field("namePhoneme").matching(HibernateSearchQueryHelper.getWildcardQueryString(name))
                        );
                    }
                    // The whole group of alternatives goes into the holder as a single predicate.
                    SearchPredicate predicate = booleanJunction.toPredicate();
                    holder.addPredicate(predicate);
                }
            }
        }
        return holder;
    }

    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        final String name = getName(searchForm);
        final List<QueryConditionItem> items = new ArrayList<>();
        if(StringUtils.isNotEmpty(name)) {
            // Here FullTextName is tested first and apart from SearchableName. Such a class gets
            // name, nameConsonant and namePhoneme joined with or into one item, and the
            // searchableName field is not tested in this path.
            if(FullTextName.class.isAssignableFrom(entityClass)) {
                final List<QueryConditionItem> subItems = new ArrayList<>();
                if(searchForm.isExactMatch()) {
                    subItems.add(SingleConditionItem.equal("name", name));
                    subItems.add(SingleConditionItem.equal("nameConsonant", name));
                    subItems.add(SingleConditionItem.equal("namePhoneme", name));
                } else {
                    subItems.add(SingleConditionItem.like("name", name));
                    subItems.add(SingleConditionItem.like("nameConsonant", name));
                    subItems.add(SingleConditionItem.like("namePhoneme", name));
                }
                items.add(CombinedConditionItem.or(subItems.toArray(new QueryConditionItem[0])));
            } else if(SearchableName.class.isAssignableFrom(entityClass)) {
                if(searchForm.isExactMatch()) {
                    items.add(SingleConditionItem.equal("name", name));
                } else {
                    items.add(SingleConditionItem.like("name", name));
                }
            }
        }
        // Returns null rather than an empty array when the name is empty or the class is neither
        // FullTextName nor SearchableName.
        if(CollectionUtils.isNotEmpty(items)) {
            return items.toArray(new QueryConditionItem[0]);
        } else {
            return null;
        }
    }

    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // SearchableName classes get the base class's LIKE result for the "name" field, and other
        // classes get null.
        QueryConditionResult result = null;
        if(SearchableName.class.isAssignableFrom(entityClass)) {
            result = getQueryConditionResult(searchForm, "name", QueryConditionType.LIKE);
        }
        return result;
    }
}
