/*
 * Restricts results to the ids listed in the form's searchIds. On the Hibernate Search path it
 * adds a predicate to the holder, and on the other query path it returns an IN condition item. A
 * null or empty id array adds nothing on either path. Neither the entity type nor the explicit
 * filter names are consulted here.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

@RegisterExtensionHandler(priority = 100,
	manager = "rcmSearchServiceExtensionManager")
public class IdsSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

	@Override
	protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm,
																		  String[] explicitFilterNames,
																		  SearchPredicateFactory factory, HibernateSearchPredicateHolder predicateHolder) {
		Long[] ids = searchForm.getSearchIds();
		if(ArrayUtils.isNotEmpty(ids)) {
			// Each id becomes its own should clause inside one bool, so a document matches when
			// its id equals any listed id; for ids {3, 7} this reads as id=3 OR id=7.
			final SearchPredicate searchOptionPredicate =
				factory
					.bool(b -> Arrays.stream(ids).forEach(i -> b.should(factory.match().field("id").matching(i))))
					.toPredicate();

			predicateHolder.addPredicate(searchOptionPredicate);
		}
		return predicateHolder;
	}

	/**
	 * <pre>
	 *  searchIds 에 값이 있는 경우 id IN (:ids) 조건을 추가한다.
	 * </pre>
	 *
	 * @param entityClass 엔티티 클래스
	 * @param searchForm  검색조건
	 * @return 조건
	 */
	@Override
	protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
		Long[] ids = searchForm.getSearchIds();
		if (ArrayUtils.isNotEmpty(ids)) {
			// List.of rejects null elements, so an array holding a null id throws here. The copy
			// into ArrayList gives a mutable list.
			return createQueryItems("id", QueryConditionType.IN, new ArrayList<>(List.of(ids)));
		}
		return null;
	}

	@Override
	protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
		return getQueryConditionResult(searchForm, "id", QueryConditionType.IN);
	}
}
