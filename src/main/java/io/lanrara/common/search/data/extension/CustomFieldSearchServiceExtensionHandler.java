package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import jakarta.persistence.criteria.JoinType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * {@link CustomFieldSearchServiceExtensionHandler}는 사용자 정의 필드를 기반으로 한 검색 조건을 처리하는 서비스 확장 핸들러입니다.
 *
 * <p>
 * 이 핸들러는 {@link FieldsSearchForm}을 상속받은 검색 폼에서 제공된 사용자 정의 필드 검색 정보를 처리합니다.
 * 주요 기능으로는 사용자 정의 필드의 이름과 값을 기준으로 검색 조건을 구성하고,
 * Hibernate Search 나 SQL 쿼리를 통해 해당 조건을 반영된 데이터를 반환하는 역할을 합니다.
 * </p>
 *
 * <p>
 * {@link FieldsSearchForm}에서 제공된 사용자 정의 필드의 이름과 값을 기반으로,
 * 검색 조건을 생성하고 이를 Hibernate Search 등 외부 시스템과 연계하여 쿼리를 실행합니다.
 * </p>
 *
 * <p>
 * 주요 기능:
 * <ul>
 *     <li>사용자 정의 필드 검색 조건 구성</li>
 *     <li>전체 검색 및 부분 검색 지원</li>
 *     <li>Hibernate Search 및 SQL 쿼리 기반 검색 조건 생성</li>
 * </ul>
 * </p>
 *
 * @see FieldsSearchForm
 * @see CombinedConditionItem
 * @see SingleConditionItem
 * @see QueryConditionItem
 * @see HibernateSearchPredicateHolder
 */
@RegisterExtensionHandler(
        priority = 500,
        manager = "rcmSearchServiceExtensionManager"
)
public class CustomFieldSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {

    /**
     * Hibernate Search 검색 시 사용할 {@link HibernateSearchPredicateHolder}에 추가 조건을 적용합니다.
     * <p>
     * {@link FieldsSearchForm}을 사용하여 사용자 정의 필드 검색 조건을 설정하며,
     * 필드 이름과 값이 주어진 경우 이를 Hibernate Search의 조건으로 추가합니다.
     * </p>
     *
     * @param entityClass       검색 대상 엔티티의 클래스
     * @param searchForm        검색 폼 데이터
     * @param explicitFilterNames 명시적 필터 이름 목록
     * @param factory           Hibernate Search 조건을 구성하는 팩토리
     * @param holder            Hibernate Search 조건을 추가할 {@link HibernateSearchPredicateHolder}
     * @return 조건이 추가된 {@link HibernateSearchPredicateHolder}
     */
    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {

        // The wrapper itself must be a FieldsSearchForm. Any other form leaves the holder
        // unchanged.
        if (searchForm instanceof FieldsSearchForm) {
            FieldsSearchForm<?> fieldsSearchForm = (FieldsSearchForm<?>) searchForm;

            // 사용자 정의 필드 검색 조건이 존재할 경우, 검색 조건 추가
            boolean supportCustomField = fieldsSearchForm.shouldCustomFieldSearch();
            if (supportCustomField) {
                String customFieldProperty = fieldsSearchForm.getCustomFieldProperty();

                // 각 필드의 이름과 값을 기반으로 검색 조건 추가
                for (Map.Entry<String, String> entry : fieldsSearchForm.getCustomFieldSearch().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    // Each map entry becomes its own bool, and both its clauses are must. The name
                    // must match the key. The value must match the entry value when isExactMatch is
                    // set, and otherwise start with it. For example, "color"→"re" matches a stored
                    // "red" only when isExactMatch is not set.
                    SearchPredicate predicate = factory.bool(b -> {
                        b.must(factory.match().field(customFieldProperty + ".name").matching(key));
                        if (fieldsSearchForm.isExactMatch()) {
                            b.must(factory.match().field(customFieldProperty + ".value").matching(value));
                        } else {
                            b.must(factory.wildcard().field(customFieldProperty + ".value").matching(value + "*"));
                        }
                    }).toPredicate();

                    // Each entry adds a separate predicate, so the holder receives one predicate
                    // per custom field searched.
                    holder.addPredicate(predicate);
                }
            }
        }
        return holder;
    }

    /**
     * {@link QueryConditionItem} 배열을 생성하여 사용자 정의 필드 검색 조건을 처리합니다.
     * <p>
     * 이 메서드는 필드 검색 폼의 정보를 바탕으로 {@link QueryConditionItem}을 생성하고,
     * 각 필드에 맞는 조건을 구성합니다.
     * </p>
     *
     * @param entityClass 검색 대상 엔티티의 클래스
     * @param searchForm  검색 폼 데이터
     * @return 생성된 {@link QueryConditionItem} 배열, 없으면 null
     */
    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        if (searchForm instanceof FieldsSearchForm) {
            FieldsSearchForm<?> fieldsSearchForm = (FieldsSearchForm<?>) searchForm;

            boolean supportCustomField = fieldsSearchForm.shouldCustomFieldSearch();
            // Items are built only when custom-field search is enabled and a property path is set.
            // Otherwise the method returns null.
            if (supportCustomField && fieldsSearchForm.getCustomFieldProperty() != null) {
                String customFieldProperty = fieldsSearchForm.getCustomFieldProperty();

                List<QueryConditionItem> items = new ArrayList<>();

                // 각 필드의 이름과 값을 기반으로 쿼리 조건을 생성
                for (Map.Entry<String, String> entry : fieldsSearchForm.getCustomFieldSearch().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    // With a must operator the paths keep the join that is used without
                    // withJoinType. Otherwise every path is joined with JoinType.LEFT, which by
                    // itself does not drop entities that lack a matching custom-field row.
                    if (fieldsSearchForm.getOperator().isMust()) {
                        if (fieldsSearchForm.isExactMatch()) {
                            // The value is checked against both value and txtValue, so a hit in
                            // either one satisfies the entry.
                            items.add(CombinedConditionItem.and(
                                    SingleConditionItem.equal(customFieldProperty + ".name", key),
                                    CombinedConditionItem.or(
                                            SingleConditionItem.equal(customFieldProperty + ".value", value),
                                            SingleConditionItem.equal(customFieldProperty + ".txtValue", value)
                                    )
                            ));
                        } else {
                            // Even in non-exact mode the field name is compared by equality. Only
                            // value and txtValue switch to like.
                            items.add(CombinedConditionItem.and(
                                    SingleConditionItem.equal(customFieldProperty + ".name", key),
                                    CombinedConditionItem.or(
                                            SingleConditionItem.like(customFieldProperty + ".value", value),
                                            SingleConditionItem.like(customFieldProperty + ".txtValue", value)
                                    )
                            ));
                        }
                    } else {
                        if (fieldsSearchForm.isExactMatch()) {
                            items.add(CombinedConditionItem.and(
                                    SingleConditionItem.equal(customFieldProperty + ".name", key).withJoinType(JoinType.LEFT),
                                    CombinedConditionItem.or(
                                            SingleConditionItem.equal(customFieldProperty + ".value", value).withJoinType(JoinType.LEFT),
                                            SingleConditionItem.equal(customFieldProperty + ".txtValue", value).withJoinType(JoinType.LEFT)
                                    )
                            ));
                        } else {
                            items.add(CombinedConditionItem.and(
                                    SingleConditionItem.equal(customFieldProperty + ".name", key).withJoinType(JoinType.LEFT),
                                    CombinedConditionItem.or(
                                            SingleConditionItem.like(customFieldProperty + ".value", value).withJoinType(JoinType.LEFT),
                                            SingleConditionItem.like(customFieldProperty + ".txtValue", value).withJoinType(JoinType.LEFT)
                                    )
                            ));
                        }
                    }
                }
                // No entries means no items, and the method returns null.
                if (CollectionUtils.isNotEmpty(items)) {
                    return items.toArray(new QueryConditionItem[0]);
                }
            }
        }
        return null;
    }

    /**
     * This method is not implemented and returns null.
     *
     * @param entityClass the class of the entity to search for
     * @param searchForm  the search form containing search parameters
     * @return null, as no search query is created
     */
    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // Always null, so this handler adds nothing to createSearchQueryItem results.
        return null;
    }
}
