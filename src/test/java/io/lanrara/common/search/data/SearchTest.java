/*
 * Runs member searches against one fixed set of six members, each with one order, made once before
 * all tests. Four paths are covered: advanced JSON search forms turned into JPA specifications,
 * condition items built by handlers and parsed into a specification, a QueryDSL context paged
 * through QueryDslSearchQueryHelper, and Hibernate Search full-text contexts. Expected results are
 * traced from the fixture table, so changing any row's name, nickname, flag, code, score, order
 * status or availability changes several tests at once. Tests that add rows either remove them or
 * key them to a member id that no other assertion reads.
 */
package io.lanrara.common.search.data;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.jpa.impl.JPAQuery;

import io.lanrara.CommonApplication;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.extension.SearchServiceExtensionManager;
import io.lanrara.common.search.data.query.AdvancedQuerySpecification;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.QueryParser;
import io.lanrara.common.search.service.exception.SearchServiceErrorType;
import io.lanrara.common.search.service.exception.SearchServiceException;
import io.lanrara.common.web.generic.GenericSearchService;
import io.lanrara.common.web.request.data.AdvancedSearchForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.data.FilterItem;
import io.lanrara.common.web.request.data.SearchFormWrapper;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.Querydsl;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.transaction.support.TransactionTemplate;

/** Advanced, QueryDSL and full-text search through the program's context. */
@SpringBootTest(classes = CommonApplication.class)
@ActiveProfiles("test")
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@SuppressWarnings({"unchecked", "rawtypes"})
class SearchTest {

    @Autowired
    private SearchMemberRepository repository;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private ObjectMapper objectMapper;
    @Autowired
    private SearchServiceExtensionManager searchServiceExtensionManager;
    @PersistenceContext
    private EntityManager entityManager;

    // Id of the C1 member, filled by createMembers; the attribute rows and the custom-field test
    // are keyed to it.
    private Long kimAId;

    // PER_CLASS lets this @BeforeAll be an instance method that uses the injected beans; it runs
    // once and commits, so every test sees the same rows.
    @BeforeAll
    void createMembers() {
        transactionTemplate.executeWithoutResult(status -> {
            // Columns: name, nickname, hidden, code, score, and the status of the member's single
            // order. Codes C1 to C6 follow the row order and name the rows in later comments.
            Object[][] rows = {
                    {"kim a", "alpha", false, "C1", 30, "PAID"},
                    {"lee", "alice", false, "C2", 20, "PAID"},
                    {"kim b", "bravo", false, "C3", 5, "PAID"},
                    {"park", "al", true, "C4", 50, "PAID"},
                    {"kim c", "kalb", true, "C5", 40, "NEW"},
                    {"kimchi", "sally", false, "C6", 15, "PAID"}};
            for (Object[] row : rows) {
                SearchMember member = SearchMember.of((String) row[0], (String) row[1], (Boolean) row[2], (String) row[3], (Integer) row[4]);
                entityManager.persist(member);
                SearchOrder order = new SearchOrder();
                order.setStatus((String) row[5]);
                order.setMember(member);
                entityManager.persist(order);
                // The generated id is read right after persist, inside the still open transaction.
                if (row[0].equals("kim a")) {
                    kimAId = member.getId();
                    // Setters on the managed member are written at commit, so no second persist is
                    // needed. C1 is available from yesterday until tomorrow and C2 only from
                    // tomorrow, while C3 is marked inactive; the rest have no window and are not
                    // marked inactive.
                    member.setAvailableAt(LocalDateTime.now().minusDays(1));
                    member.setAvailableUntil(LocalDateTime.now().plusDays(1));
                } else if (row[0].equals("lee")) {
                    member.setAvailableAt(LocalDateTime.now().plusDays(1));
                    member.setAvailableUntil(LocalDateTime.now().plusDays(2));
                } else if (row[0].equals("kim b")) {
                    member.setActive(false);
                }
            }
            entityManager.persist(SearchAttribute.of(kimAId, "color", "red"));
            entityManager.persist(SearchAttribute.of(kimAId, "size", "large"));
            // memberId is a plain column, so this row needs no matching member; its id differs
            // from C1's, so it must stay out of C1's attributes.
            entityManager.persist(SearchAttribute.of(kimAId + 1, "color", "blue"));
        });
    }

    private List<String> names(List<SearchMember> members) {
        return members.stream().map(SearchMember::getName).toList();
    }

    @Test
    void advancedSearchCombinesAndOrSubFilterSortAndPage() throws Exception {
        // AND needs a score of at least 10 and a PAID order; OR needs a name LIKE the upper-case
        // value or code C2. C1 (30), C2 (20) and C6 (15) pass; C3 has score 5, C4 meets neither OR
        // item, and C5's order is NEW. Lower-case names matching an upper-case value show that
        // LIKE is expected to ignore case.
        String json = """
                {"filters": {
                   "AND": [{"name": "score", "queryConditionType": "GREATER_THAN_EQUAL", "value": "10"},
                           {"name": "orders", "subFilters": {"AND": [{"name": "status", "queryConditionType": "EQUAL", "value": "PAID"}]}}],
                   "OR":  [{"name": "name", "queryConditionType": "LIKE", "value": "KIM"},
                           {"name": "code", "queryConditionType": "EQUAL", "value": "C2"}]},
                 "sorts": {"score": "DESC"}, "page": 0, "pageSize": 2}""";
        AdvancedSearchForm form = objectMapper.readValue(json, AdvancedSearchForm.class);
        AdvancedSearchContext<SearchMember> context = new AdvancedSearchContext<>(SearchMember.class, form);

        // Sorted by score descending with page size 2: C1 and C2 on page 0, C6 alone on page 1, 3
        // in total.
        Page<SearchMember> first = repository.findAll(context.getSpecification(), context.getPageable(true));
        assertThat(names(first.getContent())).containsExactly("kim a", "lee");
        assertThat(first.getTotalElements()).isEqualTo(3);

        // The context keeps the form, so changing its page moves the next getPageable call without
        // a new context.
        form.setPage(1);
        Page<SearchMember> second = repository.findAll(context.getSpecification(), context.getPageable(true));
        assertThat(names(second.getContent())).containsExactly("kimchi");

        // an OR sub-filter with a list operator takes its values
        FilterItem codes = objectMapper.readValue("""
                {"name": "codes", "subFilters": {"OR": [{"name": "code", "queryConditionType": "IN", "values": ["C1", "C2"]},
                                                        {"name": "code", "queryConditionType": "EQUAL", "value": "C4"}]}}""", FilterItem.class);
        // The outer name codes is no member property, yet the expected rows show its OR group
        // applied to the member's own code: C1 and C2 from the IN list, C4 from EQUAL.
        AdvancedQuerySpecification<SearchMember> specification = new AdvancedQuerySpecification<>(SearchMember.class, new AdvancedSearchForm())
                .addConditions(ConditionOperatorType.AND, codes);
        assertThat(names(repository.findAll(specification))).containsExactlyInAnyOrder("kim a", "lee", "park");
    }

    @Test
    void advancedSearchNamesTheEntityDoesNotHave() throws Exception {
        AdvancedSearchForm unknownFilter = objectMapper.readValue("""
                {"filters": {"AND": [{"name": "nope", "queryConditionType": "EQUAL", "value": "x"},
                                     {"name": "code", "queryConditionType": "EQUAL", "value": "C3"}]}}""", AdvancedSearchForm.class);
        AdvancedSearchContext<SearchMember> context = new AdvancedSearchContext<>(SearchMember.class, unknownFilter);
        // the unknown filter is left out, the known one still applies
        assertThat(names(repository.findAll(context.getSpecification()))).containsExactly("kim b");

        AdvancedSearchForm unknownSort = objectMapper.readValue("""
                {"filters": {"AND": [{"name": "code", "queryConditionType": "EQUAL", "value": "C3"}]}, "sorts": {"nope": "ASC"}}""", AdvancedSearchForm.class);
        // validateSearchForm names the unknown sort key and reports it as a field that was not
        // found.
        SearchServiceException error = assertThrows(SearchServiceException.class, () -> unknownSort.validateSearchForm(SearchMember.class));
        assertThat(error.getField()).isEqualTo("nope");
        assertThat(error.getErrorType()).isSameAs(SearchServiceErrorType.FIELD_NOT_FOUND);
        // the search is refused rather than run without its filters
        assertThrows(IllegalArgumentException.class, () -> new AdvancedSearchContext<>(SearchMember.class, unknownSort));
    }

    // Lets the registered handlers turn the form into condition items, then parses them into one
    // AND predicate inside a specification that is built against each query's own root and
    // criteria builder.
    private List<String> searchWithHandlerItems(SearchFormWrapper<?> form) {
        List<QueryConditionItem> items = new ArrayList<>();
        searchServiceExtensionManager.getProxy().addQueryItems(SearchMember.class, form, items);
        Specification<SearchMember> specification = (root, query, cb) ->
                new QueryParser<>(SearchMember.class, cb, root, new HashMap<>(), items).getPredicate(ConditionOperatorType.AND);
        return names(repository.findAll(specification));
    }

    @Test
    void handlersConditionItemsFilterTheJpaQuery() {
        SearchMemberForm form = new SearchMemberForm();
        form.setName("kim");
        form.setHidden(false);
        // The name term with hidden false keeps C1, C3 and C6, while C5 is hidden. C3 is inactive
        // but still matches, since the form sets no active criterion.
        assertThat(searchWithHandlerItems(form)).containsExactlyInAnyOrder("kim a", "kim b", "kimchi");

        // available at the compared time: open windows and the window around it, not the later one
        FilterItem availableAt = new FilterItem().withName("availableAt");
        availableAt.setValue(LocalDateTime.now());
        // C1's window spans now, C2's starts tomorrow, and C3 to C6 have none, so five rows are
        // kept.
        AdvancedSearchForm filterForm = new AdvancedSearchForm().setAndFilterIfAbsent(availableAt);
        assertThat(searchWithHandlerItems(filterForm)).containsExactlyInAnyOrder("kim a", "kim b", "park", "kim c", "kimchi");
    }

    @Test
    void queryDslSearchFromFormFields() {
        SearchMemberForm form = new SearchMemberForm();
        form.setName("kim");
        QSearchMember q = QSearchMember.searchMember;
        // The name criterion comes from the form and the score predicate is added on top; the form
        // sets no hidden value, so hidden C5 is kept.
        QueryDslSearchContext context = new QueryDslSearchContext(q, SearchMember.class, form, "name")
                .addSearchPredicate("score", QueryConditionType.GREATER_THAN_EQUAL, 10);
        Querydsl querydsl = new Querydsl(entityManager, new PathBuilder<>(SearchMember.class, "searchMember"));
        // The sort orders come from a separate PageRequest; paging itself uses the context's
        // pageable.
        OrderSpecifier[] orders = context.orderConditions(PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "score")));

        Page<SearchMember> page = QueryDslSearchQueryHelper.searchList(new JPAQuery<>(entityManager).select(q).from(q),
                querydsl, context.getSearchPredicate(), context.getPageable(), context.getJoinContext(), orders);

        // Name term with a score of at least 10: C5 (40), C1 (30), C6 (15) in descending score; C3
        // (5) drops out.
        assertThat(names(page.getContent())).containsExactly("kim c", "kim a", "kimchi");
        assertThat(page.getTotalElements()).isEqualTo(3);
    }

    @Test
    void fullTextSearchTakesPredicatesOfSeveralHandlers() {
        SearchMemberForm form = new SearchMemberForm();
        form.setName("kim");
        form.setNickname("al");
        form.setHidden(false);
        HibernateSearchContext<SearchMember> context = new HibernateSearchContext<>(SearchMember.class, form);

        // must predicates of four handlers: name, name-description, nickname and hidden
        assertThat(context.getHolder().getMustPredicates()).hasSize(4);
        // Names matching the term are C1, C3, C5 and C6; the nicknames alpha, kalb and sally
        // contain al but bravo doesn't, and C5 is hidden, leaving C1 and C6.
        assertThat(names(context.getResults())).containsExactlyInAnyOrder("kim a", "kimchi");

        // a form field left empty adds no predicate
        form.setNickname(null);
        // Without the nickname, C3 comes back; C5 stays out because it is hidden.
        assertThat(names(new HibernateSearchContext<>(SearchMember.class, form).getResults()))
                .containsExactlyInAnyOrder("kim a", "kim b", "kimchi");
    }

    @Test
    void fullTextNotHiddenKeepsRowsWithoutTheFlag() {
        // The member with a null flag is committed in its own transaction, so the full-text index
        // holds it before the searches run.
        Long id = transactionTemplate.execute(status -> {
            SearchMember member = SearchMember.of("unflagged", "u", false, "C7", 1);
            member.setHidden(null);
            entityManager.persist(member);
            return member.getId();
        });
        try {
            SearchMemberForm form = new SearchMemberForm();
            form.setName("unflagged");
            form.setHidden(false);
            // hidden false is expected to keep the row with no flag, and hidden true to drop it.
            assertThat(names(new HibernateSearchContext<>(SearchMember.class, form).getResults())).containsExactly("unflagged");
            form.setHidden(true);
            assertThat(new HibernateSearchContext<>(SearchMember.class, form).getResults()).isEmpty();
        } finally {
            // Removing it in finally restores the shared rows even when an assertion fails.
            transactionTemplate.executeWithoutResult(status -> entityManager.remove(entityManager.find(SearchMember.class, id)));
        }
    }

    @Test
    void customFieldAttributesAreReadFromTheIndex() {
        // The anonymous subclass is made directly, not taken from the context; its generic
        // superclass records the two type arguments.
        GenericSearchService<SearchMember, DefaultSearchForm> service = new GenericSearchService<>() {
        };
        // Reads the attributes indexed for C1's id as a name-to-value map; the blue row of another
        // id is left out.
        Map<String, String> attributes = service.getCustomFieldAttributes(SearchAttribute.class, "memberId", kimAId);
        assertThat(attributes).containsOnly(Map.entry("color", "red"), Map.entry("size", "large"));
    }

    @Test
    void fullTextSearchByActive() {
        SearchMemberForm form = new SearchMemberForm();
        form.setName("kim");
        form.setActive(true);
        // The name term with active true keeps C1, C5 and C6; C5 is hidden, but hidden is not set
        // here. Only C3 is inactive.
        assertThat(names(new HibernateSearchContext<>(SearchMember.class, form).getResults()))
                .containsExactlyInAnyOrder("kim a", "kim c", "kimchi");

        form.setActive(false);
        assertThat(names(new HibernateSearchContext<>(SearchMember.class, form).getResults())).containsExactly("kim b");
    }

    @Test
    void anAttributeValueOverTheShortColumnIsStoredWhole() {
        // 10 characters repeated 40 times give 400; the row is keyed to a third id, so it stays
        // out of C1's attributes.
        String longValue = "long text ".repeat(40);
        Long id = transactionTemplate.execute(status -> {
            SearchAttribute attribute = SearchAttribute.of(kimAId + 2, "description", longValue);
            entityManager.persist(attribute);
            return attribute.getId();
        });
        entityManager.clear();
        // The value read back must equal all 400 characters, with nothing cut off.
        assertThat(entityManager.find(SearchAttribute.class, id).getValue()).isEqualTo(longValue);
    }
}
