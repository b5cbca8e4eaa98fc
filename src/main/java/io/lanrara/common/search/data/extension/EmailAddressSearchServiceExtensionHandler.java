package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.EmailAddress;
import io.lanrara.common.persistence.domain.template.presentation.HasEmailAddress;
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

/**
 * 이메일 주소를 기반으로 검색 조건을 처리하는 이메일 주소 검색 서비스 확장 핸들러입니다.
 * <p>
 * 이 클래스는 {@link AbstractSearchServiceExtensionHandler}를 확장하여 이메일 주소를 기반으로
 * Hibernate Search 및 Query Condition 항목을 생성하고 처리하는 역할을 합니다.
 * 주어진 검색 폼에서 이메일 주소를 추출하여 해당 조건을 설정하고 검색 쿼리에 적용합니다.
 * </p>
 */
@RegisterExtensionHandler(
        priority = 800,
        manager = "rcmSearchServiceExtensionManager"
)
public class EmailAddressSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    /**
     * {@link SearchFormWrapper}에서 이메일 주소를 추출합니다.
     * <p>
     * 주어진 {@link SearchFormWrapper}가 {@link HasEmailAddress} 인터페이스를 구현한 경우,
     * 해당 객체에서 이메일 주소를 직접 가져옵니다.
     * 그렇지 않은 경우, searchForm에서 "emailAddress" 키를 통해 이메일 주소를 추출합니다.
     * </p>
     *
     * @param searchForm 이메일 주소를 추출할 요청 객체
     * @return 추출된 이메일 주소
     */
    protected String getEmailAddress(SearchFormWrapper searchForm) {
        String emailAddress;
        // A HasEmailAddress form supplies the address itself. Any other wrapper falls back to the
        // "emailAddress" search value.
        if (searchForm instanceof HasEmailAddress) {
            emailAddress = ((HasEmailAddress) searchForm).getEmailAddress();
        } else {
            emailAddress = searchForm.getSafeSearchValue("emailAddress");
        }
        return getValidSearchValue(emailAddress);
    }

    /**
     * Hibernate Search 검색에 이메일 주소 조건을 추가합니다.
     * <p>
     * 이 메서드는 주어진 엔티티 클래스 및 요청 데이터를 기반으로 Hibernate Search 조건을
     * 추가하는 역할을 합니다. 만약 엔티티 클래스가 {@link EmailAddress} 인터페이스를 구현하
     * 였으며, 명시적 필터 이름에 "emailAddress"가 포함되어 있지 않으면 이메일 주소를 기반으로
     * Hibernate Search 조건을 추가합니다.
     * </p>
     *
     * @param entityClass        검색 대상 엔티티의 클래스
     * @param searchForm         검색 정보를 담은 폼
     * @param explicitFilterNames 명시적으로 필터링할 필드 이름들
     * @param factory            Hibernate Search 검색 조건을 생성하는 데 사용할 팩토리
     * @param holder             추가된 검색 조건을 보관하는 객체
     * @return 추가된 검색 조건을 포함하는 {@link HibernateSearchPredicateHolder}
     */
    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        // Only EmailAddress entities are filtered. When "emailAddress" is listed in
        // explicitFilterNames, this handler adds nothing.
        if (EmailAddress.class.isAssignableFrom(entityClass)) {
            if (ArrayUtil.contains(explicitFilterNames, "emailAddress")) {
                return holder;
            }
            String emailAddress = getEmailAddress(searchForm);
            if (StringUtils.isNotEmpty(emailAddress)) {
                // A plain match predicate is used, with no wildcard, so partial addresses are not
                // expanded here.
                SearchPredicate predicate = factory.match().field("emailAddress").matching(emailAddress).toPredicate();
                holder.addPredicate(predicate);
            }
        }
        return holder;
    }

    /**
     * {@link QueryConditionItem}을 생성하여 반환합니다.
     * <p>
     * 주어진 요청 데이터에서 이메일 주소를 기반으로 단일 쿼리 조건 항목을 생성합니다.
     * 생성된 항목은 쿼리 조건 항목 배열에 포함되며, {@link QueryConditionItem} 배열로 반환됩니다.
     * </p>
     *
     * @param entityClass 검색 대상 엔티티의 클래스
     * @param searchForm  검색 조건이 포함된 폼
     * @return 생성된 {@link QueryConditionItem} 배열, 이메일 주소가 없으면 null
     */
    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        // Only EmailAddress entities get the equality condition, when a non-empty address is present.
        String emailAddress = getEmailAddress(searchForm);
        List<QueryConditionItem> items = new ArrayList<>();

        if (EmailAddress.class.isAssignableFrom(entityClass) && StringUtils.isNotEmpty(emailAddress)) {
            // Uses equality, while createSearchQueryItem below uses LIKE for the same field.
            return createQueryItems(
                    SingleConditionItem.equal("emailAddress", emailAddress)
            );
        }

        if (CollectionUtils.isNotEmpty(items)) {
            return items.toArray(new QueryConditionItem[0]);
        }
        return null;
    }

    /**
     * Creates a {@link QueryConditionResult} to search for email addresses based on the provided search form.
     *
     * @param entityClass the class of the entity to search for
     * @param searchForm  the search form containing the search parameters
     * @return a {@link QueryConditionResult} representing the query for the email address field
     */
    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // The emailAddress condition is requested with LIKE, and there is no entity-type check.
        return getQueryConditionResult(searchForm, "emailAddress", QueryConditionType.LIKE);
    }
}
