/*
 * Adds text conditions on name and description for entities that implement SearchableName or
 * SearchableDescription. Values come from getName and getDescription, which prefer the typed form
 * interfaces, fall back to the generic "name" and "description" keys, and pass through
 * getValidSearchValue. On the Hibernate Search path, a name matches either the "name" or the
 * "searchableName" field, exactly or by wildcard depending on exactMatch, while description is
 * always a wildcard match. On the condition-item path, name becomes equal or like and description
 * is always like. createSearchQueryItem instead keys on the NameDescription and
 * NameDetailDescription entity types.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.NameDetailDescription;
import io.lanrara.common.jpa.domain.template.SearchableDescription;
import io.lanrara.common.jpa.domain.template.SearchableName;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.HibernateSearchQueryHelper;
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

@RegisterExtensionHandler(priority = 800,
	manager = "rcmSearchServiceExtensionManager")
public class NameDescriptionSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {


	/**
	 * HasNameDescription is tested before HasNameDetailDescription, so a form implementing both is
	 * read through the first. Callers skip the result when it is empty.
	 */
	protected String getName(SearchFormWrapper searchForm) {
		String name;
		if (searchForm instanceof HasNameDescription) {
			name = ((HasNameDescription) searchForm).getName();
		} else if (searchForm instanceof HasNameDetailDescription) {
			name = ((HasNameDetailDescription) searchForm).getName();
		} else {
			name = searchForm.getSafeSearchValue("name");
		}
		return getValidSearchValue(name);
	}

	/**
	 * Uses the same interface order and fallback as getName, with "description" as the generic
	 * key.
	 */
	protected String getDescription(SearchFormWrapper searchForm) {
		String description;
		if (searchForm instanceof HasNameDescription) {
			description = ((HasNameDescription) searchForm).getDescription();
		} else if (searchForm instanceof HasNameDetailDescription) {
			description = ((HasNameDetailDescription) searchForm).getDescription();
		} else {
			description = searchForm.getSafeSearchValue("description");
		}
		return getValidSearchValue(description);
	}


	/**
	 * <pre>
	 *  해당 엔티티가 {@link SearchableName} 인스턴스인 경우 name 필드를 매칭 하는 조건을 추가한다.
	 *  해당 엔티티가 {@link SearchableDescription} 인스턴스인 경우 description 필드를 매칭 하는 조건을 추가한다.
	 * </pre>
	 *
	 * @param entityClass     엔티티 클래스
	 * @param searchForm      검색조건
	 * @param explicitFilterNames 명시적으로 추가한 필터조건 명
	 * @param factory         {@link SearchPredicateFactory}
	 * @param predicateHolder {@link HibernateSearchPredicateHolder}
	 * @return {@link HibernateSearchPredicateHolder}
	 */
	@Override
	protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm,
																		  String[] explicitFilterNames,
																		  SearchPredicateFactory factory, HibernateSearchPredicateHolder predicateHolder) {
		// The name predicate is built only when the entity is SearchableName and "name" is not
		// among the explicit filter names.
		if (SearchableName.class.isAssignableFrom(entityClass)) {
			boolean filterName = !ArrayUtil.contains(explicitFilterNames, "name");
			if (filterName) {
				String name = getName(searchForm);
				if (StringUtils.isNotEmpty(name)) {
					final BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
					// The two should clauses let a document match on either "name" or
					// "searchableName". In non-exact mode the wildcard query string is derived
					// from the same input once for each field.
					booleanJunction.should(searchForm.isExactMatch() ? factory.match().field("name").matching(name) : factory.wildcard().field("name").matching(HibernateSearchQueryHelper.getWildcardQueryString(name)));
					booleanJunction.should(searchForm.isExactMatch() ? factory.match().field("searchableName").matching(name) : factory.wildcard().field("searchableName").matching(HibernateSearchQueryHelper.getWildcardQueryString(name)));
					final SearchPredicate predicate = booleanJunction.toPredicate();
					// The predicate is added without an operator argument, unlike the hidden
					// handler, which passes AND explicitly.
					predicateHolder.addPredicate(predicate);

				}
			}
		}
		// This check is independent of the name block, so an entity implementing both interfaces
		// can receive two separate predicates.
		if (SearchableDescription.class.isAssignableFrom(entityClass)) {
			boolean filterDescription = !ArrayUtil.contains(explicitFilterNames, "description");
			if (filterDescription) {
				String description = getDescription(searchForm);
				if (StringUtils.isNotEmpty(description)) {
					// Description is always matched by wildcard, whatever exactMatch says, and
					// only on the "description" field, with no searchable variant.
					final SearchPredicate predicate =
						factory.wildcard().field("description").matching(HibernateSearchQueryHelper.getWildcardQueryString(description)).toPredicate();
					predicateHolder.addPredicate(predicate);
				}
			}
		}
		return predicateHolder;
	}

	/**
	 * 해당 엔티티가 {@link SearchableName} 인스턴스인 경우 name 필드를 매칭 하는 조건을 추가한다.<br/>
	 * 해당 엔티티가 {@link SearchableDescription} 인스턴스인 경우 description 필드를 매칭 하는 조건을 추가한다.<br/><br/>
	 * <p>exactMatch 가 {@code false} 인경우 "%...%" 으로 검색한다.</p>
	 * <p>exactMatch 가 {@code true} 인경우 "..." 그대로 검색한다.</p>
	 *
	 * @param entityClass 엔티티 클래스
	 * @param searchForm  검색조건
	 * @return 조건
	 */
	@Override
	protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
		// Both values are read before the entity-type checks. The explicit filter names are not
		// consulted on this path.
		String name = getName(searchForm);
		List<QueryConditionItem> items = new ArrayList<>();
		if (StringUtils.isNotEmpty(name) && SearchableName.class.isAssignableFrom(entityClass)) {
			if (searchForm.isExactMatch()) {
				items.add(SingleConditionItem.equal("name", name));
			} else {
				items.add(SingleConditionItem.like("name", name));
			}
		}
		String description = getDescription(searchForm);
		if (StringUtils.isNotEmpty(description) && SearchableDescription.class.isAssignableFrom(entityClass)) {
			// Description always uses like, which mirrors the wildcard-only rule of the Hibernate
			// Search path.
			items.add(SingleConditionItem.like("description", description));
		}
		if (CollectionUtils.isNotEmpty(items)) {
			return items.toArray(new QueryConditionItem[0]);
		}
		// Null is returned instead of an empty array when neither condition applies.
		return null;
	}

	@Override
	protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
		QueryConditionResult result = null;
		// This check uses the NameDescription and NameDetailDescription types rather than the
		// Searchable interfaces tested by the other two methods.
		if(NameDescription.class.isAssignableFrom(entityClass) || NameDetailDescription.class.isAssignableFrom(entityClass)) {
			result = getQueryConditionResult(searchForm, "name", QueryConditionType.LIKE);
			// The name result is passed into the second call, and the value that call returns
			// replaces result.
			result = getQueryConditionResult(result, searchForm, "description", QueryConditionType.LIKE);
		}
		return result;
	}
}
