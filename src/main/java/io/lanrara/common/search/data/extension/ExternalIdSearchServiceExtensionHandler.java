package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchPredicateHolder;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;

/**
 * 외부 ID를 기반으로 검색할 수 있도록 돕는 서비스 확장 핸들러입니다.
 * <p>
 * 이 클래스는 외부 ID가 포함된 검색 폼을 처리하여 Hibernate Search와 Query Condition을 사용하여 외부 ID 검색을 지원합니다.
 *
 * @see AbstractSearchServiceExtensionHandler
 */
@RegisterExtensionHandler(
        priority = 200,
        manager = "rcmSearchServiceExtensionManager"
)
public class ExternalIdSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    /**
     * 검색 폼에서 외부 ID를 추출하는 메소드입니다.
     * <p>
     * 이 메소드는 주어진 {@link SearchFormWrapper}에서 외부 ID를 추출합니다. 만약 검색 폼이 {@link HasExternalId} 인터페이스를 구현하지 않는 경우에는
     * "externalId"라는 키를 사용하여 기본값을 추출합니다.
     *
     * @param searchForm 외부 ID를 추출할 검색 폼
     * @return 외부 ID
     */
    protected String getExternalId(SearchFormWrapper searchForm) {
        String externalId;
        // A HasExternalId form supplies the id itself. Any other wrapper falls back to the
        // "externalId" search value.
        if (searchForm instanceof HasExternalId) {
            externalId = ((HasExternalId) searchForm).getExternalId();
        } else {
            externalId = searchForm.getSafeSearchValue("externalId");
        }
        return getValidSearchValue(externalId);
    }

    /**
     * Hibernate Search 예측기를 추가합니다.
     * <p>
     * 이 메소드는 {@link SearchPredicateFactory}를 사용하여 주어진 필터 이름들과 외부 ID를 기반으로 Hibernate Search 예측기를 추가합니다.
     * 외부 ID가 있는 경우 이를 검색 조건에 추가합니다.
     *
     * @param entityClass         엔티티 클래스
     * @param searchForm          검색 폼
     * @param explicitFilterNames 명시적 필터 이름들
     * @param factory             Hibernate Search 예측기 팩토리
     * @param holder              기존 Hibernate Search 예측기 홀더
     * @return 조건이 추가된 Hibernate Search 예측기 홀더
     */
    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        // The explicit-filter check runs first. When "externalId" is listed, nothing is added,
        // whatever the entity type.
        if (ArrayUtil.contains(explicitFilterNames, "externalId")) {
            return holder;
        }
        String externalId = getExternalId(searchForm);
        // A predicate is added only when the entity is ExternalId and the value is non-empty.
        if (ExternalId.class.isAssignableFrom(entityClass) && StringUtils.isNotEmpty(externalId)) {
            // A match predicate is used here, not a wildcard, so partial ids are not expanded.
            SearchPredicate predicate = factory.match().field("externalId").matching(externalId).toPredicate();
            holder.addPredicate(predicate);
        }
        return holder;
    }

    /**
     * 쿼리 조건 항목을 생성하는 메소드입니다.
     * <p>
     * 이 메소드는 외부 ID를 기준으로 쿼리 조건 항목을 생성합니다. 만약 엔티티 클래스가 {@link ExternalId}를 구현하고 유효한 외부 ID 값이 있다면, 이를 기반으로 조건 항목을 생성합니다.
     *
     * @param entityClass 엔티티 클래스
     * @param searchForm  검색 폼
     * @return 생성된 쿼리 조건 항목 배열, 없으면 null
     */
    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        // Non-ExternalId entities, or an empty id, yield null.
        if (ExternalId.class.isAssignableFrom(entityClass)) {
            String externalId = getExternalId(searchForm);
            if (StringUtils.isNotEmpty(externalId)) {
                return createQueryItems(
                        SingleConditionItem.equal("externalId", externalId)
                );
            }
        }
        return null;
    }

    /**
     * Creates a search query item for the external ID field.
     *
     * @param entityClass the class of the entity to search for
     * @param searchForm  the search form containing the external ID search parameters
     * @return a {@link QueryConditionResult} representing the query for the external ID field
     */
    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // Requested with LIKE, whereas createQueryItem uses equality. There is no entity-type
        // check here.
        return getQueryConditionResult(searchForm, "externalId", QueryConditionType.LIKE);
    }

}
