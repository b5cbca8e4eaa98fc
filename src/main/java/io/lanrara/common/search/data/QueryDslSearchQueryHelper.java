/*
 * Builds Querydsl predicates from a condition type and runs paged JPQL searches. addPredicate
 * turns one property name, one condition type and its values into a single predicate, or into null
 * when there is nothing to filter on. Range and ordering conditions go through
 * getComparableExpression, which uses reflection to find the field's declared type. searchList
 * takes an already composed predicate and adds extra from-sources, sorting, paging and the joins
 * held in a JoinContext to the given query. It then runs the same query twice, once for the page
 * rows and once for the total count.
 */
package io.lanrara.common.search.data;

import com.querydsl.core.JoinType;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.ComparableExpression;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.core.types.dsl.StringExpression;
import com.querydsl.jpa.JPQLQuery;

import io.lanrara.common.jpa.query.type.QueryConditionType;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.support.Querydsl;
import org.springframework.data.querydsl.QSort;

/**
 * Holds only static methods and no state, so calls from different callers do not affect one
 * another.
 */
public class QueryDslSearchQueryHelper {

    /**
     * Null is the result for "no condition" in every case that cannot build a predicate, so a
     * caller can combine results only after dropping nulls. Values are varargs: the ordering cases
     * read value[0], BETWEEN and NOT_BETWEEN also read value[1], and IN and NOT_IN accept either
     * several values or one collection.
     */
    public static Predicate addPredicate(Class<?> entityClass, PathBuilder entityPath, Serializable aliasClass, QueryConditionType conditionType, String propertyName, Object... value) {
        if (propertyName == null) return null;
        // Condition types flagged by isNullValue skip the value check, so they can be called with
        // no values at all.
        if (!conditionType.isNullValue()) {
            // Only the first value is checked for null, so for BETWEEN a null upper bound passes
            // this guard.
            if (ArrayUtils.isEmpty(value) || value[0] == null) return null;
        }
        switch (conditionType) {
            case EQUAL: {
                return entityPath.get(propertyName).eq(value[0]);
            }
            case NOT_EQUAL: {
                return entityPath.get(propertyName).ne(value[0]);
            }
            case IN: {
                // With several varargs the array itself becomes the IN list, for example in(x,
                // "a", "b") gives property in ("a", "b").
                if (value.length > 1) return entityPath.get(propertyName).in(value);
                Object val = value[0];
                if (val instanceof Collection) {
                    Collection collection = (Collection) val;
                    // An empty collection yields null instead of an IN with no members.
                    if (collection.size() == 0) return null;
                    return entityPath.get(propertyName).in(collection.toArray());
                }else {
                    throw new RuntimeException("IN query value is just supported collection Type");
                }
            }
            case NOT_IN: {
                if (value.length > 1) return entityPath.get(propertyName).notIn(value);
                Object val = value[0];
                if (val instanceof Collection) {
                    Collection collection = (Collection) val;
                    if (collection.size() == 0) return null;
                    return entityPath.get(propertyName).notIn(collection.toArray());
                }else {
                    throw new RuntimeException("NOT IN query value is just supported collection Type");
                }
            }
            case NULL: {
                return entityPath.get(propertyName).isNull();
            }
            case NOT_NULL: {
                return entityPath.get(propertyName).isNotNull();
            }
            case ID_EQUAL: {
                // Unlike EQUAL, the path is typed with the field's declared class, and the result
                // is null if the field is missing or not Comparable.
                ComparableExpression path = getComparableExpression(entityClass, entityPath, propertyName);
                if (path != null) {
                    return path.eq(value[0]);
                }
                return null;
            }
            case NOT_LIKE: {
                if (String.class.isAssignableFrom(value[0].getClass())) {
                    final String val = (String) value[0];
                    if (StringUtils.isNotEmpty(val)) {
                        final StringExpression path = entityPath.getString(propertyName);
                        // The value is lower-cased before a case-insensitive contains, so "AbC"
                        // and "abc" give the same predicate. A non-string value yields null here,
                        // while LIKE falls back to equality.
                        BooleanExpression booleanExpression = path.containsIgnoreCase(val.toLowerCase());
                        return booleanExpression.not();
                    }
                    return null;
                }
                return null;
            }
            case LIKE: {
                if (String.class.isAssignableFrom(value[0].getClass())) {
                    final String val = (String) value[0];
                    if (StringUtils.isNotEmpty(val)) {
                        final StringExpression path = entityPath.getString(propertyName);
                        return path.containsIgnoreCase(val.toLowerCase());
                    }
                    return null;
                }
                // A non-string LIKE value, such as a number, is matched by plain equality.
                return entityPath.get(propertyName).eq(value[0]);
            }
            // END_WITH, START_WITH and their negations compare case-sensitively. An empty string
            // yields null.
            case END_WITH: {
                if (String.class.isAssignableFrom(value[0].getClass())) {
                    final String val = (String) value[0];
                    if (StringUtils.isNotEmpty(val)) {
                        final StringExpression path = entityPath.getString(propertyName);
                        return path.endsWith(val);
                    }
                    return null;
                }
                return null;
            }
            case START_WITH: {
                if (String.class.isAssignableFrom(value[0].getClass())) {
                    final String val = (String) value[0];
                    if (StringUtils.isNotEmpty(val)) {
                        final StringExpression path = entityPath.getString(propertyName);
                        return path.startsWith(val);
                    }
                    return null;
                }
                return null;
            }
            case NOT_END_WITH: {
                if (String.class.isAssignableFrom(value[0].getClass())) {
                    final String val = (String) value[0];
                    if (StringUtils.isNotEmpty(val)) {
                        final StringExpression path = entityPath.getString(propertyName);
                        BooleanExpression booleanExpression = path.endsWith(val);
                        return booleanExpression.not();
                    }
                    return null;
                }
                return null;
            }
            case NOT_START_WITH: {
                if (String.class.isAssignableFrom(value[0].getClass())) {
                    final String val = (String) value[0];
                    if (StringUtils.isNotEmpty(val)) {
                        final StringExpression path = entityPath.getString(propertyName);
                        BooleanExpression booleanExpression = path.startsWith(val);
                        return booleanExpression.not();
                    }
                    return null;
                }
                return null;
            }
            case NOT_BETWEEN: {
                ComparableExpression path = getComparableExpression(entityClass, entityPath, propertyName);
                if (path != null) {
                    // Bounds go in as lower then upper, value[0] and value[1]. For example (10,
                    // 20) on an Integer field gives not (x between 10 and 20).
                    return path.between((Comparable) value[0], (Comparable) value[1]).not();
                }
                return null;
            }
            case BETWEEN: {
                ComparableExpression path = getComparableExpression(entityClass, entityPath, propertyName);
                if (path != null) {
                    return path.between((Comparable) value[0], (Comparable) value[1]);
                }
                return null;
            }
            case LESS_THAN: {
                ComparableExpression path = getComparableExpression(entityClass, entityPath, propertyName);
                if (path != null) {
                    // The cast to Comparable throws ClassCastException at run time if value[0] is
                    // not Comparable.
                    return path.lt((Comparable) value[0]);
                }
                return null;
            }
            case LESS_THAN_EQUAL: {
                ComparableExpression path = getComparableExpression(entityClass, entityPath, propertyName);
                if (path != null) {
                    return path.loe((Comparable) value[0]);
                }
                return null;
            }
            case GREATER: {
                ComparableExpression path = getComparableExpression(entityClass, entityPath, propertyName);
                if (path != null) {
                    return path.gt((Comparable) value[0]);
                }
                return null;
            }
            case GREATER_THAN_EQUAL: {
                ComparableExpression path = getComparableExpression(entityClass, entityPath, propertyName);
                if (path != null) {
                    return path.goe((Comparable) value[0]);
                }
                return null;
            }
            case EQUAL_IGNORECASE: {
                if (String.class.isAssignableFrom(value[0].getClass())) {
                    final String val = (String) value[0];
                    return entityPath.getString(propertyName).equalsIgnoreCase((val));
                }
                // non-string values fall back to plain equality
                return entityPath.get(propertyName).eq(value[0]);
            }
            default:
                return null;
        }
    }

    /**
     * The field is looked up on entityClass and its superclasses, so an inherited property
     * resolves as well; a property found nowhere resolves to null here.
     */
    private static ComparableExpression getComparableExpression(Class<?> entityClass, PathBuilder entityPath, String propertyName) {
        try {
            Field field = FieldUtils.getField(entityClass, propertyName, true);
            if (field == null) return null;
            Class fieldClass = field.getType();
            // A field whose declared type is not Comparable, such as a List, yields null, and the
            // calling case then returns null.
            if (!Comparable.class.isAssignableFrom(fieldClass)) return null;
            // The comparable path is typed with the field's runtime class, so between, lt and the
            // other comparisons accept values of that type.
            return entityPath.getComparable(propertyName, fieldClass);
        } catch (Exception e) {
            // field not declared on the entity class
        }
        return null;
    }

    /**
     * The query passed in is changed in place by from, where, sorting, paging and joins, so one
     * instance should not be reused across searches. orderSpecifiers may be empty, which selects
     * the distinct and pageable-sort branch.
     */
    public static <T> Page<T> searchList(final JPQLQuery<T> query,
                                         final Querydsl querydsl,
                                         final Predicate predicate,
                                         final Pageable pageable,
                                         final JoinContext joinContext,
                                         final OrderSpecifier... orderSpecifiers) {

        EntityPath<?>[] joinPaths = joinContext.getJoinPaths();
        JPQLQuery<T> tempQuery;
        if (ArrayUtils.isNotEmpty(joinPaths)) {
            // Join paths become extra from-sources, so they are listed next to the query's
            // existing root and not joined through an association.
            tempQuery = query.from(joinPaths);
        } else {
            tempQuery = query;
        }
        // The predicate always applies. With order specifiers, paging uses only page number and
        // size, so a Sort inside pageable is ignored. Without them, distinct is applied, and
        // pageable is applied as given, including its sort.
        if (orderSpecifiers != null && orderSpecifiers.length > 0) {
            tempQuery.where(predicate);
            // QSort turns the specifiers into order-by clauses in the order they were passed.
            querydsl.applySorting(QSort.by(orderSpecifiers), tempQuery);
            querydsl.applyPagination(PageRequest.of(pageable.getPageNumber(), pageable.getPageSize()), tempQuery);
        } else {
            tempQuery.distinct().where(predicate);
            // applyPagination returns the query, and the result is kept so later joins and fetches
            // use it.
            tempQuery = querydsl.applyPagination(pageable, tempQuery);
        }

        // Joins are added after paging. Because the query is a builder, they still appear in the
        // rendered JPQL and affect both the fetch and the count.
        for (JoinProperty joinProperty : joinContext.getProperties()) {
            final EntityPath<?> joinPath = joinProperty.getJoinPath();
            final JoinType joinType = joinProperty.getJoinType();
            // DEFAULT and inner joins put the join's predicate into the query's where clause, so
            // it filters the whole result and not only the join.
            if (joinType.equals(JoinType.DEFAULT)) {
                tempQuery.join(joinProperty.getJoinPath()).where(joinProperty.getPredicate());
            }else if(joinType.isInner()) {
                tempQuery.innerJoin(joinProperty.getJoinPath()).where(joinProperty.getPredicate());
            }else if(joinType.isOuter()) {
                // Only left and right outer joins get an on clause. Any other outer join type adds
                // no join at all.
                if (joinType.equals(JoinType.LEFTJOIN)) {
                    tempQuery.leftJoin(joinPath).on(joinProperty.getPredicate());
                }else if(joinType.equals(JoinType.RIGHTJOIN)) {
                    tempQuery.rightJoin(joinPath).on(joinProperty.getPredicate());
                }
            }
        }

        // fetch returns only the current page's rows, because the offset and limit from pageable
        // apply here.
        final List<T> list = tempQuery.fetch();
        // The count is run on the same query. Querydsl's count leaves out offset, limit and
        // ordering, so totalCount covers every matching row. For example, a page size of 10 with
        // 25 matches gives 10 rows and a total of 25.
        final long totalCount = tempQuery.fetchCount();
        // The original pageable, including any sort it carries, is stored in the page even when
        // that sort was not applied to the query.
        return new PageImpl<T>(list, pageable, totalCount);
    }
}
