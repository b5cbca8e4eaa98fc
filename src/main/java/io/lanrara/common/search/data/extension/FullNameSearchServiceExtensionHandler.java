package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.FullName;
import io.lanrara.common.jpa.domain.template.presentation.HasFullName;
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
import org.hibernate.search.engine.search.predicate.dsl.BooleanPredicateClausesStep;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * Registered with the search extension manager at priority 800, the same value as the
 * name/description handler.
 */
@RegisterExtensionHandler(priority = 800,
	manager = "rcmSearchServiceExtensionManager")
public class FullNameSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {


	/**
	 * 옵션폼에서 필요한 이름을 반환한다.
	 * @param type fullName or etc
	 * @param searchForm 옵션폼
	 * @return 이름
	 */
	protected String getName(String type, SearchFormWrapper searchForm) {
		// Types other than the four listed return null, which callers treat as no value. A null
		// type is not allowed here, because a switch on a null String throws NullPointerException.
		switch (type) {
			case "fullName" -> {
				return getFullName(searchForm);
			}
			case "firstName" -> {
				return getFirstName(searchForm);
			}
			case "lastName" -> {
				return getLastName(searchForm);
			}
			case "middleName" -> {
				return getMiddleName(searchForm);
			}
		}
		return null;
	}

	/**
	 * 옵션폼에서 전체 이름을 반환한다.
	 * @param searchForm 옵션폼
	 * @return 전체 이름
	 */
	protected String getFullName(SearchFormWrapper searchForm) {
		String fullName;
		// A form implementing HasFullName supplies the value from its getter. Any other form is
		// read by the "name.fullName" search key. Both routes pass through getValidSearchValue.
		if (searchForm instanceof HasFullName) {
			fullName = ((HasFullName) searchForm).getFullName();
		} else {
			fullName = searchForm.getSafeSearchValue("name.fullName");
		}
		return getValidSearchValue(fullName);
	}

	/**
	 * 옵션폼에서 이름 이름을 반환한다.
	 * @param searchForm 옵션폼
	 * @return 이름
	 */
	protected String getFirstName(SearchFormWrapper searchForm) {
		String firstName;
		if (searchForm instanceof HasFullName) {
			firstName = ((HasFullName) searchForm).getFirstName();
		} else {
			firstName = searchForm.getSafeSearchValue("name.firstName");
		}
		return getValidSearchValue(firstName);
	}

	/**
	 * 옵션폼에서 중간 이름을 반환한다.
	 * @param searchForm 옵션폼
	 * @return 중간 이름
	 */
	protected String getMiddleName(SearchFormWrapper searchForm) {
		String middleName;
		if (searchForm instanceof HasFullName) {
			middleName = ((HasFullName) searchForm).getMiddleName();
		} else {
			middleName = searchForm.getSafeSearchValue("name.middleName");
		}
		return getValidSearchValue(middleName);
	}

	/**
	 * 옵션폼에서 성을 반환한다.
	 * @param searchForm 옵션폼
	 * @return 성
	 */
	protected String getLastName(SearchFormWrapper searchForm) {
		String lastName;
		if (searchForm instanceof HasFullName) {
			lastName = ((HasFullName) searchForm).getLastName();
		} else {
			lastName = searchForm.getSafeSearchValue("name.lastName");
		}
		return getValidSearchValue(lastName);
	}


	/**
	 * 해당 엔티티가 {@link FullName} 인스턴스인 경우 이름을매칭 하는 조건을 추가한다.<br/>
	 * (*fullName, firstName, lastName, middleName 조건이 추가 될 수 있다.)
	 * <p>exactMatch 가 {@code false} 인경우 "%...%" 으로 검색한다.</p>
	 * <p>exactMatch 가 {@code true} 인경우 "..." 그대로 검색한다.</p>
	 *
	 * @param entityClass      엔티티 클래스
	 * @param searchForm       검색조건
	 * @param explicitFilterNames  명시적으로 추가한 필터조건 명
	 * @param factory          {@link SearchPredicateFactory}
	 * @param predicateHolder  {@link HibernateSearchPredicateHolder}
	 * @return {@link HibernateSearchPredicateHolder}
	 */
	@Override
	protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm,
																		  String[] explicitFilterNames,
																		  SearchPredicateFactory factory, HibernateSearchPredicateHolder predicateHolder) {
		// Only entities implementing FullName get name predicates. For any other entity the holder
		// is returned unchanged.
		if (FullName.class.isAssignableFrom(entityClass)) {
			// Every name part found is added to this one bool as a must clause, so all supplied
			// parts have to match together. For example, firstName and lastName both given means
			// both must hit.
			BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
			boolean hasName = false;
			if (addNameFilter(searchForm, explicitFilterNames, factory, booleanJunction, "firstName")) {
				hasName = true;
			}
			if (addNameFilter(searchForm, explicitFilterNames, factory, booleanJunction, "middleName")) {
				hasName = true;
			}
			if (addNameFilter(searchForm, explicitFilterNames, factory, booleanJunction, "fullName")) {
				hasName = true;
			}
			if (addNameFilter(searchForm, explicitFilterNames, factory, booleanJunction, "lastName")) {
				hasName = true;
			}

			// The bool goes to the holder only when at least one clause was added, so an empty
			// bool is never handed over.
			if (hasName) predicateHolder.addPredicate(booleanJunction.toPredicate());
		}
		return predicateHolder;
	}

	private boolean addNameFilter(SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, BooleanPredicateClausesStep<?> booleanJunction, String type) {
		// A name type listed in explicitFilterNames gets no clause from this handler.
		if (!ArrayUtil.contains(explicitFilterNames, type)) {
			String name = getName(type, searchForm);
			if (StringUtils.isNotEmpty(name)) {
				// The fullName value is tried against three indexed fields as should clauses, so a
				// hit on any one is enough. The group as a whole is then a single must clause.
				if (type.equals("fullName")) {
					BooleanPredicateClausesStep<?> subJunction = factory.bool();
					if (searchForm.isExactMatch()) {
						subJunction.should(factory.match().field("name.fullName").matching(name));
						subJunction.should(factory.match().field("name.fullNameConsonant").matching(name));
						subJunction.should(factory.match().field("name.fullNamePhoneme").matching(name));
					} else {
						String wildcardName = HibernateSearchQueryHelper.getWildcardQueryString(name);
						subJunction.should(factory.wildcard().field("name.fullName").matching(wildcardName));
						subJunction.should(factory.wildcard().field("name.fullNameConsonant").matching(wildcardName));
						subJunction.should(factory.wildcard().field("name.fullNamePhoneme").matching(wildcardName));
					}
					booleanJunction.must(subJunction);
				} else {
					booleanJunction.must(searchForm.isExactMatch() ?
							factory.match().field("name." + type).matching(name) :
							factory.wildcard().field("name." + type).matching(HibernateSearchQueryHelper.getWildcardQueryString(name)));
				}
				// true tells the caller a clause was added, which drives hasName.
				return true;
			}
		}
		return false;
	}


	/**
	 * 해당 엔티티가 {@link FullName} 인스턴스인 경우 이름을매칭 하는 조건을 추가한다.<br/>
	 * (*fullName, firstName, lastName, middleName 조건이 추가 될 수 있다.)
	 * <p>exactMatch 가 {@code false} 인경우 "%...%" 으로 검색한다.</p>
	 * <p>exactMatch 가 {@code true} 인경우 "..." 그대로 검색한다.</p>
	 *
	 * @param entityClass 엔티티 클래스
	 * @param searchForm  검색조건
	 * @return 조건
	 */
	@Override
	protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
		List<QueryConditionItem> items = new ArrayList<>();
		if (FullName.class.isAssignableFrom(entityClass)) {
			// Each name value found in the form is turned into a condition on this path.
			for (String type : new String[]{"firstName", "middleName", "fullName", "lastName"}) {
			String name = getName(type, searchForm);
			if(type.equals("fullName") && StringUtils.isNotEmpty(name)) {
				List<QueryConditionItem> subItems = new ArrayList<>();
				if (searchForm.isExactMatch()) {
					subItems.add(SingleConditionItem.equal("name.fullName", name));
					subItems.add(SingleConditionItem.equal("name.fullNameConsonant", name));
					subItems.add(SingleConditionItem.equal("name.fullNamePhoneme", name));
				}else {
					subItems.add(SingleConditionItem.like("name.fullName", name));
					subItems.add(SingleConditionItem.like("name.fullNameConsonant", name));
					subItems.add(SingleConditionItem.like("name.fullNamePhoneme", name));
				}
				items.add(CombinedConditionItem.or(subItems.toArray(new QueryConditionItem[0])));
			}else if(StringUtils.isNotEmpty(name)){
				if(searchForm.isExactMatch()) {
					items.add(SingleConditionItem.equal("name." + type, name));
				} else {
					items.add(SingleConditionItem.like("name." + type, name));
				}
			}
			}
		}
		// Returns null rather than an empty array when no condition was built.
		if (CollectionUtils.isNotEmpty(items)) {
			return items.toArray(new QueryConditionItem[0]);
		}
		return null;
	}

	@Override
	protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
		QueryConditionResult result = null;
		if(FullName.class.isAssignableFrom(entityClass)) {
			// For FullName entities the "name" search value is applied as LIKE. Other entities
			// yield null.
			result = getQueryConditionResult(searchForm, "name", QueryConditionType.LIKE);
		}

		return result;
	}
}
