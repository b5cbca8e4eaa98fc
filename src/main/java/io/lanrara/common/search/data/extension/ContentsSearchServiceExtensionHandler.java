package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.ContentOnly;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.SearchableContent;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.persistence.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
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

/**
 * 검색 서비스를 위한 확장 핸들러인 {@link ContentsSearchServiceExtensionHandler} 클래스는 다양한 콘텐츠 타입의 검색 조건을 처리할 수 있는 기능을 제공합니다.
 * 이 핸들러는 {@link AbstractSearchServiceExtensionHandler}를 확장하며, 제목, 내용, 태그 등 검색 폼에서 제공된 기준에 따라 검색 조건을 구성합니다.
 * <p>
 * 이 클래스는 검색 조건을 구성할 때 {@link SearchFormWrapper} 객체로부터 제목, 내용, 태그와 같은 데이터를 추출하여 사용합니다.
 * 또한, Hibernate Search를 활용하여 검색 엔진에 대한 쿼리 조건을 생성하는 로직도 포함되어 있으며, 다양한 검색 필드(예: 제목, 내용, 태그)에 대한 조건을 설정할 수 있습니다.
 * </p>
 *
 * <p>
 * {@link ContentsSearchServiceExtensionHandler}는 다음과 같은 주요 기능을 제공합니다:
 * <ul>
 *     <li>제목, 내용, 태그를 기반으로 한 검색 조건 생성</li>
 *     <li>{@link SearchForm}에서 제공된 검색 기준에 따른 쿼리 조건 구성</li>
 *     <li>Hibernate Search를 활용한 검색 엔진에 사용할 수 있는 {@link SearchPredicate} 조건 추가</li>
 * </ul>
 * </p>
 *
 * <p>
 * 이 클래스는 주로 {@link SearchForm}을 구현한 객체를 기반으로 데이터베이스에서 콘텐츠를 검색해야 하는 상황에서 사용되며,
 * 특히 제목, 내용, 태그 등의 필드를 기준으로 유연한 검색 조건을 제공합니다.
 * </p>
 *
 * @see AbstractSearchServiceExtensionHandler
 * @see SearchForm
 * @see SearchFormWrapper
 * @see HibernateSearchPredicateHolder
 */
@RegisterExtensionHandler(
        priority = 900,
        manager = "rcmSearchServiceExtensionManager"
)
public class ContentsSearchServiceExtensionHandler extends AbstractSearchServiceExtensionHandler {
    /**
     * {@link SearchFormWrapper} 객체에서 제목을 가져옵니다.
     * <p>
     * 이 메서드는 검색 폼에서 제목 정보를 추출하는 데 사용됩니다.
     * 검색 폼이 {@link HasContents} 인터페이스를 구현하지 않는 경우, 기본적으로 "title" 키를 사용하여 제목을 가져옵니다.
     * </p>
     *
     * @param searchForm 제목을 가져오고자 하는 검색 폼
     * @return 검색 폼에서 추출된 제목
     */
    protected String getTitle(SearchFormWrapper searchForm) {
        String title;
        // A form that implements HasContents supplies the title itself; any other wrapper falls
        // back to the "title" search value. Both results pass through getValidSearchValue, so
        // callers only ever see the checked value.
        if (searchForm instanceof HasContents) {
            title = ((HasContents) searchForm).getTitle();
        } else {
            title = searchForm.getSafeSearchValue("title");
        }
        return getValidSearchValue(title);
    }

    /**
     * {@link SearchFormWrapper} 객체에서 내용을 가져옵니다.
     * <p>
     * 이 메서드는 검색 폼에서 내용 정보를 추출하는 데 사용됩니다.
     * 검색 폼이 {@link HasContents} 또는 {@link HasContentOnly} 인터페이스를 구현하는 경우, 해당 인터페이스에서 내용을 가져오며,
     * 그렇지 않을 경우 기본적으로 "content" 키를 사용하여 내용을 가져옵니다.
     * </p>
     *
     * @param searchForm 내용을 가져오고자 하는 검색 폼
     * @return 검색 폼에서 추출된 내용
     */
    protected String getContent(SearchFormWrapper searchForm) {
        String content;

        // HasContents is tested before HasContentOnly, so a form implementing both reads its
        // content from HasContents.
        if (searchForm instanceof HasContents) {
            content = ((HasContents) searchForm).getContent();
        } else if (searchForm instanceof HasContentOnly) {
            content = ((HasContentOnly) searchForm).getContent();
        } else {
            content = searchForm.getSafeSearchValue("content");
        }

        return getValidSearchValue(content);
    }

    /**
     * {@link SearchFormWrapper} 객체에서 태그 목록을 가져옵니다.
     * <p>
     * 이 메서드는 검색 폼에서 태그 정보를 추출하는 데 사용됩니다.
     * 검색 폼이 {@link HasTags} 인터페이스를 구현하는 경우, 태그 배열을 반환하며,
     * 그렇지 않으면 {@code null}을 반환합니다.
     * </p>
     *
     * @param searchForm 태그를 가져오고자 하는 검색 폼
     * @return 검색 폼에서 추출된 태그 배열 또는 {@code null}
     */
    protected String[] getTags(SearchFormWrapper searchForm) {
        if (searchForm instanceof HasTags) {
            return ((HasTags) searchForm).getTags();
        }
        // Forms without HasTags yield null rather than an empty array, so callers must handle
        // null.
        return null;
    }

    /**
     * Hibernate Search를 위한 검색 조건을 추가합니다.
     * <p>
     * 이 메서드는 Hibernate Search에서 사용할 검색 조건을 추가하는 데 사용됩니다.
     * 검색 폼에서 제목, 내용, 태그와 같은 정보를 가져와서 검색 조건을 설정하고,
     * 검색 엔진에서 해당 조건을 기반으로 쿼리를 실행할 수 있도록 합니다.
     * </p>
     *
     * <p>
     * - 만약 검색어가 존재하면, 제목, 내용, 태그를 포함한 검색 조건을 추가합니다.<br>
     * - 검색어가 없으면 각각의 제목, 내용 조건을 추가합니다.
     * </p>
     *
     * @param entityClass       검색 대상 엔티티 클래스
     * @param searchForm        검색 폼
     * @param explicitFilterNames 수동으로 제외할 필터 이름 목록
     * @param factory           {@link SearchPredicateFactory}을 사용하여 검색 조건을 생성
     * @param holder            {@link HibernateSearchPredicateHolder}에 저장된 검색 조건
     * @return 추가된 검색 조건을 포함한 {@link HibernateSearchPredicateHolder}
     */
    @Override
    protected HibernateSearchPredicateHolder addHibernateSearchPredicates(Class<?> entityClass, SearchFormWrapper<?> searchForm, String[] explicitFilterNames, SearchPredicateFactory factory, HibernateSearchPredicateHolder holder) {
        String title = getTitle(searchForm);
        String content = getContent(searchForm);
        // Only SearchableContent entities receive predicates. For any other entity the holder
        // comes back unchanged.
        if (SearchableContent.class.isAssignableFrom(entityClass)) {
            String searchTerm = searchForm.getSearchTerm();
            // A non-empty search term takes precedence. In this branch the title and content form
            // values are ignored, and explicitFilterNames is never consulted.
            if (StringUtils.isNotEmpty(searchTerm)) {
                // The bool has only should clauses, so in Hibernate Search a hit must match at
                // least one of them: title, content or tags.
                BooleanPredicateClausesStep<?> booleanJunction = factory.bool();
                // Only Contents entities have a title clause. Other SearchableContent entities are
                // matched on content and tags alone.
                if (Contents.class.isAssignableFrom(entityClass)) {
                    // Exact match uses an analyzed match predicate. Otherwise the term becomes a
                    // wildcard pattern built by HibernateSearchQueryHelper.
                    booleanJunction.should(searchForm.isExactMatch() ? factory.match().field("title").matching(searchTerm) : factory.wildcard().field("title").matching(HibernateSearchQueryHelper.getWildcardQueryString(searchTerm)));
                }
                booleanJunction.should(searchForm.isExactMatch() ? factory.match().field("content").matching(searchTerm) : factory.wildcard().field("content").matching(HibernateSearchQueryHelper.getWildcardQueryString(searchTerm)));
                if (TagsMapping.class.isAssignableFrom(entityClass)) {
                    booleanJunction.should(factory.match().field("tags").matching(searchTerm));
                }
                // All clauses are folded into one predicate, so the search term adds a single
                // entry to the holder.
                SearchPredicate predicate = booleanJunction.toPredicate();
                holder.addPredicate(predicate);
            } else {
                if (Contents.class.isAssignableFrom(entityClass)) {
                    // When "title" is listed in explicitFilterNames, this handler skips the title
                    // filter.
                    boolean filterTitle = !ArrayUtil.contains(explicitFilterNames, "title");
                    if (filterTitle && StringUtils.isNotEmpty(title)) {
                        SearchPredicate predicate = searchForm.isExactMatch() ?
                                factory.match().field("title").matching(title).toPredicate() :
                                factory.wildcard().field("title").matching(HibernateSearchQueryHelper.getWildcardQueryString(title)).toPredicate();
                        holder.addPredicate(predicate);
                    }
                }
                // When "content" is listed in explicitFilterNames, this handler skips the content
                // filter.
                boolean filterContent = !ArrayUtil.contains(explicitFilterNames, "content");
                if (filterContent && StringUtils.isNotEmpty(content)) {
                    SearchPredicate predicate = searchForm.isExactMatch() ?
                            factory.match().field("content").matching(content).toPredicate() :
                            factory.wildcard().field("content").matching(HibernateSearchQueryHelper.getWildcardQueryString(content)).toPredicate();
                    holder.addPredicate(predicate);
                }
            }
        }
        // Predicates are added to the holder that was passed in, and that same instance is
        // returned.
        return holder;
    }

    /**
     * 쿼리 조건 아이템을 생성하여 반환합니다.
     * <p>
     * 이 메서드는 주어진 검색 폼의 검색어 또는 제목, 내용 정보를 가져와서 SQL 쿼리나 기타 데이터 조회를 위한 조건을 생성합니다.
     * 검색 폼에 입력된 데이터에 따라 다양한 조건을 생성하고, 이를 {@link QueryConditionItem} 배열로 반환합니다.
     * </p>
     *
     * <p>
     * - {@link SearchableContent}를 구현한 엔티티 클래스에 대해서 조건을 생성합니다.<br>
     * - 검색어가 없으면 searchForm의 제목, 내용에 맞춰 쿼리 조건을 설정합니다.<br>
     * - 검색어가 있다면 제목, 내용, 태그를 기준으로 여러 조건을 조합하여 생성합니다.
     * </p>
     *
     * @param entityClass 검색 대상 엔티티 클래스
     * @param searchForm  검색 폼
     * @return 생성된 검색 조건 아이템 배열, 없으면 null
     */
    @Override
    protected QueryConditionItem[] createQueryItem(Class<?> entityClass, SearchFormWrapper<?> searchForm) {
        // Entities that are not SearchableContent produce no items, so the method returns null.
        if (SearchableContent.class.isAssignableFrom(entityClass)) {
            List<QueryConditionItem> queryConditionItems = new ArrayList<>();
            String searchTerm = searchForm.getSearchTerm();
            if (StringUtils.isNotEmpty(searchTerm)) {
                // All three items are built first and use the same operator. The entity type then
                // decides which of them are grouped.
                QueryConditionItem title, content, tags;
                if (searchForm.isExactMatch()) {
                    title = SingleConditionItem.equal("title", searchTerm);
                    content = SingleConditionItem.equal("content", searchTerm);
                    tags = SingleConditionItem.equal("tags", searchTerm);
                } else {
                    title = SingleConditionItem.like("title", searchTerm);
                    content = SingleConditionItem.like("content", searchTerm);
                    tags = SingleConditionItem.like("tags", searchTerm);
                }
                // An entity that is both Contents and ContentOnly gets two OR groups in the list,
                // one from each block.
                if (Contents.class.isAssignableFrom(entityClass)) {
                    if (TagsMapping.class.isAssignableFrom(entityClass)) {
                        queryConditionItems.add(CombinedConditionItem.or(title, content, tags));
                    } else {
                        queryConditionItems.add(CombinedConditionItem.or(title, content));
                    }
                }
                if (ContentOnly.class.isAssignableFrom(entityClass)) {
                    if (TagsMapping.class.isAssignableFrom(entityClass)) {
                        queryConditionItems.add(CombinedConditionItem.or(content, tags));
                    } else {
                        // A single-member OR still wraps content, so the item has the same shape
                        // as the tagged case.
                        queryConditionItems.add(CombinedConditionItem.or(content));
                    }
                }
            } else {
                String title = getTitle(searchForm);
                String content = getContent(searchForm);
                // Title filtering needs both a Contents entity and a non-empty title.
                if (Contents.class.isAssignableFrom(entityClass) && StringUtils.isNotEmpty(title)) {
                    if (searchForm.isExactMatch()) {
                        queryConditionItems.add(SingleConditionItem.equal("title", title));
                    } else {
                        queryConditionItems.add(SingleConditionItem.like("title", title));
                    }
                }
                // Content is compared against the "searchableContent" property, not "content". The
                // SearchableContent check always passes here because the enclosing block already
                // required it.
                if (StringUtils.isNotEmpty(content) && SearchableContent.class.isAssignableFrom(entityClass)) {
                    if (searchForm.isExactMatch()) {
                        queryConditionItems.add(SingleConditionItem.equal("searchableContent", content));
                    } else {
                        queryConditionItems.add(SingleConditionItem.like("searchableContent", content));
                    }
                }
            }
            // An empty list is reported as null, not as an empty array.
            if (CollectionUtils.isNotEmpty(queryConditionItems)) {
                return queryConditionItems.toArray(new QueryConditionItem[0]);
            }
        }
        return null;
    }

    /**
     * Creates a search query item based on the provided entity class and search form.
     * <p>
     * If the entity class implements {@link SearchableContent}, this method will construct
     * a query condition for searching based on the "title", "content", and "tags" fields.
     * </p>
     *
     * @param entityClass the class of the entity to search for
     * @param searchForm  the search form containing search parameters
     * @return a {@link QueryConditionResult} representing the search query item, or null if the entity class is not searchable content
     */
    @Override
    protected QueryConditionResult createSearchQueryItem(Class<?> entityClass, SearchForm searchForm) {
        // Stays null for entities that are not SearchableContent.
        QueryConditionResult result = null;
        if (SearchableContent.class.isAssignableFrom(entityClass)) {
            result = getQueryConditionResult(searchForm, "title", QueryConditionType.LIKE);

            // Each later call receives the result of the earlier call. Only the title call starts
            // without one.
            result = getQueryConditionResult(result, searchForm, "content", QueryConditionType.LIKE);

            result = getQueryConditionResult(result, searchForm, "tags", QueryConditionType.LIKE);
        }
        return result;
    }
}
