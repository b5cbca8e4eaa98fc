/*
 * Narrows searches of entities that implement Hidden by a hidden flag taken from the search form.
 * It does this in two forms: a Hibernate Search predicate added to the holder, and query condition
 * items for the other query path. Both forms read the flag through getHidden, so a null flag adds
 * no condition. A value of false also matches records with no hidden value, while true matches
 * only records where it is true. createSearchQueryItem delegates to the shared
 * getQueryConditionResult helper with EQUAL on "hidden".
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.Hidden;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.BooleanUtil;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 400,
	manager = "rcmSearchServiceExtensionManager")
public class HiddenSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

	/**
	 * Prefers the typed HasHidden accessor; otherwise it reads the "hidden" field from the form
	 * through EntityFieldHelper and converts it with BooleanUtil, using null as the default, so a
	 * form without the field yields null and no filtering.
	 */
	protected Boolean getHidden(SearchFormWrapper searchForm) {
		if(searchForm instanceof HasHidden) {
			return ((HasHidden) searchForm).isHidden();
		}else {
			return BooleanUtil.getBooleanValue(EntityFieldHelper.getFieldValue(searchForm, "hidden"), null);
		}
	}

	@Override
	protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm,
																		  String[] explicitFilterNames,
																		  SearchPredicateFactory factory, HibernateSearchPredicateHolder predicateHolder) {
		// When "hidden" is already among the explicit filter names, the holder is returned
		// unchanged and this handler adds no hidden predicate of its own.
		if(ArrayUtil.contains(explicitFilterNames, "hidden")) {
			return predicateHolder;
		}

		Boolean hidden = getHidden(searchForm);
		if (Hidden.class.isAssignableFrom(entityClass) && hidden != null) {
			SearchPredicate predicate;
			// The false branch builds a bool with two should clauses, so a document matches when
			// hidden is false or when the field is absent from the index.
			if (!hidden) {
				final BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
				booleanJunction.should(factory.match().field("hidden").matching(false));
				//값이 없는 경우도 숨김 아님(false) 대상으로 포함
				booleanJunction.should(factory.matchAll().except(factory.exists().field("hidden")));
				predicate = booleanJunction.toPredicate();
			} else {
				// Only documents indexed with hidden=true match this branch.
				predicate = factory.match().field("hidden").matching(true).toPredicate();
			}
			// The predicate is added with AND, so it narrows whatever the other handlers have
			// added to the same holder.
			predicateHolder.addPredicate(ConditionOperatorType.AND, predicate);
		}
		return predicateHolder;
	}

	/**
	 * 해당 엔티티가 {@link Hidden} 인스턴스인 경우 숨김 상태를 매칭 하는 조건을 추가한다.
	 * <p>hideen 가 {@code false} 인경우 값이 없는경우도 false 로 간주하고 조건에 추가된다.</p>
	 * <p>hideen 가 {@code true} 인경우 true 인 경우만 조건에 추가된다.</p>
	 *
	 * @param entityClass 엔티티 클래스
	 * @param searchForm  검색조건
	 * @return 조건
	 */
	@Override
	protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
		if (Hidden.class.isAssignableFrom(entityClass)) {
			Boolean hidden = getHidden(searchForm);
			if(hidden != null) {
				if (hidden) {
					return createEqualQueryItems("hidden", true);
				}else {
					return createQueryItems(CombinedConditionItem.or(SingleConditionItem.isNull("hidden"),
						SingleConditionItem.equal("hidden", false)));
				}
			}
		}
		return null;
	}

	@Override
	protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
		// Unlike the two methods above, this one has no Hidden entity-type check and always asks
		// for an EQUAL condition on "hidden".
		return getQueryConditionResult(searchForm, "hidden", QueryConditionType.EQUAL);
	}
}
