/*
 * Gathers what a Querydsl search over one entity type needs: the root path and alias, filter
 * predicates taken from a search form, joins, and paging and sort settings. Field names become
 * predicates through QueryDslSearchQueryHelper. The form's operator routes each predicate into a
 * must list or a should list. getSearchPredicate passes the whole context to SearchServiceHelper
 * and folds the returned lists into one predicate, so predicates must be added before it is
 * called. A field written as "formName:pathName" reads the form value under the first name,
 * filters on the second, and also renames matching sort properties.
 */
package io.lanrara.common.search.data;

import com.querydsl.core.JoinType;
import com.querydsl.core.alias.Alias;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Order;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathBuilder;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.HistoricalUUID;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.request.data.SearchForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class QueryDslSearchContext<T extends Serializable, Q extends EntityPathBase<Q>, S extends SearchForm<S>> {

	private static final String MONGO_CREATED = "io.lanrara.common.jpa.mongo.template.MongoAuditCreated";
    private static Class MONGO_CREATED_CLASS;

    static {
		try {
			// The class is loaded by name rather than imported. When it is not on the classpath,
			// the stack trace is printed, the field stays null and getPageable skips that type
			// test.
			MONGO_CREATED_CLASS = Class.forName(MONGO_CREATED);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
     * Query Class
     */
    private Class<T> entityClass;
    /**
     * Search Form
     */
    private SearchForm<S> searchForm;
    /**
     * Root PathBuilder
     */
    private PathBuilder<?> entityPath;
    /**
     * Query Class Alias
     */
    private T aliasClass;
    /**
     * Root QueryDsl Entity
     */
    private Q queryDslEntity;
    /**
     * Predicate List
     */
    private List<Predicate> mustPredicates = new ArrayList<>();
    /**
     * Predicate List
     */
    private List<Predicate> shouldPredicates = new ArrayList<>();

    /**
     * List Of Inner Joins
     */
    private JoinContext joinContext = new JoinContext();

    /**
     * Join Path
     */
    private PathBuilder<?> joinPath;

    /**
     * Join Outer Path
     */
    private Map<String, PathBuilder<?>> outerJoinPath;

    private Map<String, Predicate> outerJoinOn = new HashMap<>();

    private String[] explicitSearchFields;

    public void setOuterJoinPath(Map<String, PathBuilder<?>> outerJoinPath) {
        this.outerJoinPath = outerJoinPath;
    }

    public void setOuterJoinOn(Map<String, Predicate> outerJoinOn) {
        this.outerJoinOn = outerJoinOn;
    }

    public void setJoinPath(Q joinField) {
        // Builds the join path from the Querydsl type's class and variable name, the same way the
        // constructor builds the root entityPath.
        joinPath = new PathBuilder(joinField.getClass(), joinField.getMetadata().getName());
    }

    public QueryDslSearchContext(Q queryDslEntity, Class<T> entityClass, S searchForm, String... searchFields){
        this.entityClass = entityClass;
        this.queryDslEntity = queryDslEntity;
        this.searchForm = searchForm;

        explicitSearchFields = ArrayUtil.merge(explicitSearchFields, searchFields);

        String queryName =  queryDslEntity.getMetadata().getName();
        // The alias proxy and entityPath share the root variable name, so paths built from either
        // one refer to the same query root.
        this.aliasClass = (T) Alias.alias(entityClass, queryName);
        this.entityPath = new PathBuilder(queryDslEntity.getClass(), queryName);

        // The listed fields are applied at once through the overload that reads the form's
        // exact-match flag, so the form must not be null here.
        addSearchPredicates(searchFields);
    }

    public QueryDslSearchContext<T, Q, S> addSearchPredicates(String... propertyNames){
        // A true exact-match flag selects EQUAL; any other value, including null, selects LIKE.
        QueryConditionType conditionType = BooleanUtils.toBoolean(searchForm.getExactMatch())
                ? QueryConditionType.EQUAL : QueryConditionType.LIKE;
        return addSearchPredicates(conditionType, propertyNames);
    }

    public QueryDslSearchContext<T, Q, S> addSearchPredicates(QueryConditionType conditionType, String... propertyNames){
        if(ArrayUtils.isNotEmpty(propertyNames)){
            String[] names;
            for(String propertyName : propertyNames){
                // An entry like "keyword:title" reads the form value keyword and filters on the
                // path title. When the split does not yield exactly two names, the entry adds no
                // predicate.
                if(StringUtils.contains(propertyName, ":")){
                    names = StringUtil.splitWithNonEmpty(propertyName, ":");
                    if(ArrayUtils.isNotEmpty(names) && names.length == 2){
                        addSearchPredicate(names[0], names[1], conditionType);
                    }
                }else{
                    addSearchPredicate(propertyName, conditionType);
                }

            }
        }

        // Every entry is recorded, mapped or not, so that getPagingSort can later translate sort
        // properties through the colon mappings.
        explicitSearchFields = ArrayUtil.merge(explicitSearchFields, propertyNames);

        return this;
    }

    public QueryDslSearchContext<T, Q, S> addSearchPredicate(String propertyName, QueryConditionType conditionType){
        return addSearchPredicate(propertyName, propertyName, conditionType);
    }

    /**
     * Add Search Predicate To Where
     *
     * @param propertyName
     * @param indexFieldName
     * @param conditionType
     * @return
     */
    public QueryDslSearchContext<T, Q, S> addSearchPredicate(String propertyName, String indexFieldName, QueryConditionType conditionType){
        if(searchForm != null){
            // The value is always read under the form's property name, while the predicate targets
            // indexFieldName, which falls back to the property name when it is null.
            Object value = searchForm.getValue(propertyName);
            indexFieldName = StringUtils.defaultString(indexFieldName, propertyName);
            return addSearchPredicate(indexFieldName, conditionType, value);
        }
        return this;
    }

    public QueryDslSearchContext<T, Q, S> addSearchPredicate(String indexFieldName, QueryConditionType conditionType, Object... value){
        return addSearchPredicate(null, indexFieldName, conditionType, value);
    }

    public QueryDslSearchContext<T, Q, S> addSearchPredicate(ConditionOperatorType operator, String indexFieldName, QueryConditionType conditionType, Object... value){
        // A mapped name such as "keyword:title" is cut down to the part after the first colon,
        // title, so callers may pass either form.
        if (StringUtils.contains(indexFieldName, ":")) {
            indexFieldName = StringUtils.substringAfter(indexFieldName, ":");
        }

        Predicate predicate = QueryDslSearchQueryHelper.addPredicate(entityClass, entityPath, aliasClass, conditionType, indexFieldName, value);

        // A null predicate is skipped, so a field that produces no condition leaves both lists
        // unchanged.
        if(predicate != null){
            addPredicate(operator, predicate);
        }
        return this;
    }

    public QueryDslSearchContext<T, Q, S> addBetweenPredicate(String indexFieldName, Object value1, Object value2){
        Predicate predicate = QueryDslSearchQueryHelper.addPredicate(entityClass, entityPath, aliasClass, QueryConditionType.BETWEEN, indexFieldName, value1, value2);
        if(predicate != null){
            addPredicate(predicate);
        }
        return this;
    }

    public QueryDslSearchContext<T, Q, S> addNotBetweenPredicate(String indexFieldName, Object value1, Object value2){
        Predicate predicate = QueryDslSearchQueryHelper.addPredicate(entityClass, entityPath, aliasClass, QueryConditionType.NOT_BETWEEN, indexFieldName, value1, value2);
        if(predicate != null){
            addPredicate(predicate);
        }
        return this;
    }

    public QueryDslSearchContext<T, Q, S> addPredicate(Predicate... predicates){
        return addPredicate(null, predicates);
    }

    public QueryDslSearchContext<T, Q, S> addPredicate(ConditionOperatorType operator, Predicate... predicates){
        initializeSearchPredicates();
        if(ArrayUtils.isNotEmpty(predicates)){
            // A null or INHERITED operator takes the form's operator, or AND when there is no
            // form. The operator's isMust result then decides whether these predicates go to the
            // must list or join the should group.
            if(operator == null || operator.equals(ConditionOperatorType.INHERITED)){
                operator = getSearchFormOperator();
            }
            List<Predicate> list = Arrays.asList(predicates);
            if(operator.isMust()) {
                mustPredicates.addAll(list);
            } else {
                shouldPredicates.addAll(list);
            }
        }
        return this;
    }

    protected void initializeSearchPredicates(){
        if(mustPredicates == null) mustPredicates = new ArrayList<>();
        if(shouldPredicates == null) shouldPredicates = new ArrayList<>();
    }

    public Predicate getSearchPredicate(){
        initializeSearchPredicates();

        // The lists combined below come from the returned holder, not straight from this context's
        // fields.
        QueryDslSearchPredicateHolder holder = SearchServiceHelper.addQueryDslPredicates(this);

        List<Predicate> predicates = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(holder.getMustPredicates()))
            predicates.add(ExpressionUtils.allOf(holder.getMustPredicates()));
        if(CollectionUtils.isNotEmpty(holder.getShouldPredicates()))
            predicates.add(ExpressionUtils.anyOf(holder.getShouldPredicates()));

        // Example: must [a, b] and should [c, d] give (a and b) and (c or d). With only should
        // predicates the result is c or d, and with none the method returns null.
        if(predicates.size() == 0)
            return null;
        else if(predicates.size() == 1)
            return predicates.get(0);
        else
            return ExpressionUtils.allOf(predicates);
    }

    public Pageable getPageable() {
        // Entities of these base types, plus the optional document class, get the form's sort
        // followed by created.createdAt and id, both descending, which gives ties a fixed order
        // across pages. Every other type gets a page request with no sort.
        if (EssentialEntity.class.isAssignableFrom(entityClass) || Historical.class.isAssignableFrom(entityClass) ||
                EssentialUUIDEntity.class.isAssignableFrom(entityClass) ||
				(MONGO_CREATED_CLASS != null && MONGO_CREATED_CLASS.isAssignableFrom(entityClass)) ||
                HistoricalUUID.class.isAssignableFrom(entityClass)) {
            Sort sort = getPagingSort(null, null).and(Sort.by(Sort.Direction.DESC, "created.createdAt", "id"));
            return PageRequest.of(searchForm.getPage(), searchForm.getPageSize(), sort);
        } else {
            return PageRequest.of(searchForm.getPage(), searchForm.getPageSize());
        }
    }

    protected Sort getPagingSort(String defaultSortProperty, Sort.Direction direction){
        String[] sorts = searchForm.getSort();
        if (ArrayUtils.isEmpty(sorts)) {
            SearchServiceHelper.getPagingSortProperties(entityClass, null, defaultSortProperty, direction);
        }

        // Replace Alias
        Map<String, String> alters = new HashMap();
        // Collects renames from the colon entries; for example "keyword:title" maps keyword to
        // title.
        for (String searchField : explicitSearchFields) {
            if (searchField.contains( ":")) {
                alters.put(StringUtils.substringBefore(searchField, ":"), StringUtils.substringAfter(searchField, ":"));
            }
        }

        if (MapUtils.isNotEmpty(alters)) {
            List<String> sortList = new ArrayList<>();
            if (ArrayUtils.isNotEmpty(sorts)) {
                for (String sort : sorts) {
                    // A sort entry has the form "property direction". With the mapping above,
                    // "keyword desc" becomes "title desc", and unmapped entries pass through
                    // unchanged.
                    String propertyName = StringUtils.substringBefore(sort, " ");
                    if (alters.containsKey(propertyName)) {
                        sortList.add(alters.get(propertyName) + " " + StringUtils.substringAfter(sort, " "));
                    } else {
                        sortList.add(sort);
                    }
                }
            }
            // When any mapping exists, this replaces sorts even if the form gave none, which
            // leaves an empty array.
            sorts = sortList.toArray(new String[]{});
        }


        // The rewritten names go to the helper together with the default property and direction
        // passed in here.
        return SearchServiceHelper.getPagingSortProperties(entityClass, sorts, defaultSortProperty, direction);
    }

    protected ConditionOperatorType getSearchFormOperator(){
        // Without a form, AND is the operator.
        return searchForm == null ? ConditionOperatorType.AND : searchForm.getOperator();
    }

    public OrderSpecifier[] orderConditions(OrderSpecifier... addedOrderSpecifiers){
        return orderConditions(getPageable(), addedOrderSpecifiers);
    }

    public OrderSpecifier[] orderConditions(Pageable pageable, OrderSpecifier... addedOrderSpecifiers){
        if(pageable == null){
            // Without a pageable, the extra specifiers are returned as given, even when that is
            // null.
            return addedOrderSpecifiers;
        }else {
            // The path is built from entityClass under the root variable name, so each sort
            // property becomes a path on the same root the filters use.
            PathBuilder<?> entityPath = new PathBuilder(entityClass, queryDslEntity.getMetadata().getName());
            OrderSpecifier[] orders =
                    pageable.getSort().stream()
                            .map(order -> new OrderSpecifier(Order.valueOf(order.getDirection().name()), entityPath.get(order.getProperty())))
                            .toArray(OrderSpecifier[]::new);
            // The caller's specifiers come first and so take priority over the pageable's sort. A
            // null first array yields only the pageable's orders.
            return ArrayUtils.addAll(addedOrderSpecifiers, orders);
        }
    }

    public void addJoinPredicate(final JoinType joinType, final EntityPath joinEntityPath, final Predicate predicate){
        // The join context re-sorts on every add, so inner joins come before outer ones whatever
        // order this is called in.
        joinContext.addJoinProperty(joinType, joinEntityPath, predicate);
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public SearchForm<S> getSearchForm() {
        return searchForm;
    }

    public PathBuilder<?> getEntityPath() {
        return entityPath;
    }

    public T getAliasClass() {
        return aliasClass;
    }

    public Q getQueryDslEntity() {
        return queryDslEntity;
    }

    public List<Predicate> getMustPredicates() {
        return mustPredicates;
    }

    public List<Predicate> getShouldPredicates() {
        return shouldPredicates;
    }

    public JoinContext getJoinContext() {
        return joinContext;
    }

    public PathBuilder<?> getJoinPath() {
        return joinPath;
    }

    public Map<String, PathBuilder<?>> getOuterJoinPath() {
        return outerJoinPath;
    }

    public Map<String, Predicate> getOuterJoinOn() {
        return outerJoinOn;
    }

    public String[] getExplicitSearchFields() {
        return explicitSearchFields;
    }
}
