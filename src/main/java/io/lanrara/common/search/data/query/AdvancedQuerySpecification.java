/*
 * Builds a Spring Data JPA Specification from filter items that are grouped by condition operator,
 * then turns it into one criteria predicate plus an ORDER BY. Builder calls (addConditions,
 * addConditionsWithJoin, sortByJoinedProperty) only record conditions and sort requests.
 * toPredicate then parses each group through QueryParser, ANDs the "must" groups, ANDs them with
 * an OR of the "should" groups, and sets the sort orders. Joins are shared between condition
 * parsing and sorting through joinPaths, and the per-call state is cleared afterwards so the same
 * instance can be applied to several queries.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.HistoricalUUID;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.request.data.AdvancedSearchForm;
import io.lanrara.common.web.request.data.FilterItem;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.query.sqm.tree.domain.SqmBasicValuedSimplePath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public class AdvancedQuerySpecification<T extends Serializable> implements Specification<T> {

	private static final Logger log = LoggerFactory.getLogger(AdvancedQuerySpecification.class);

	private final Class<T> entityClass;
	/**
	 * Holds one QueryCondition per operator; a null or INHERITED operator is stored under AND, and
	 * insertion order fixes the order in which group predicates are built.
	 */
	private Map<ConditionOperatorType, QueryCondition> conditions = new LinkedHashMap<>();
	/**
	 * Keyed by join path, then "||", then join type (e.g. "owner||LEFT"), so conditions and sorts
	 * on the same association with the same join type share one join within a single toPredicate
	 * call.
	 */
	private Map<String, Join<T, ?>> joinPaths = new LinkedHashMap<>();
	private List<JoinedSortProperty> joinedSortProperties = new ArrayList<>();

	/**
	 * Filled by mergeRootConditions during toPredicate and emptied again before toPredicate
	 * returns; shouldPredicates follows the same lifecycle.
	 */
	private List<Predicate> mustPredicates = new ArrayList<>();

	private List<Predicate> shouldPredicates = new ArrayList<>();

	private final AdvancedSearchForm searchForm;

	private boolean shouldComputeOrders = true;

	public AdvancedQuerySpecification(Class<T> entityClass, AdvancedSearchForm searchForm) {
		this.entityClass = entityClass;
		this.searchForm = searchForm;
	}

	/**
	 * Items without a condition type are resolved first: sub filters are read as OR groups, an
	 * item with a null value is skipped, and any other item is defaulted to EQUAL. Items of type
	 * NULL become isNull checks, and all remaining items go through addQueryConditions.
	 */
	public AdvancedQuerySpecification<T> addConditions(ConditionOperatorType conditionOperatorType, FilterItem... item) {
		if (conditionOperatorType == null || conditionOperatorType.equals(ConditionOperatorType.INHERITED)) {
			conditionOperatorType = ConditionOperatorType.AND;
		}
		if (ArrayUtils.isNotEmpty(item)) {
			QueryCondition context;
			if (this.conditions.containsKey(conditionOperatorType)) {
				context = this.conditions.get(conditionOperatorType);
			} else {
				context = new QueryCondition();
			}
			for (var filterItem : item) {
				if (filterItem.getQueryConditionType() == null) {
					if (MapUtils.isNotEmpty(filterItem.getSubFilters())) {
						for (var subFilterItemEntry : filterItem.getSubFilters().entrySet()) {
							// Only entries keyed OR with a non-empty array are used, and each
							// becomes a single OR item inside this group; sub filters under other
							// keys are ignored.
							if (ArrayUtils.isNotEmpty(subFilterItemEntry.getValue()) &&
									subFilterItemEntry.getKey().equals(ConditionOperatorType.OR)) {
								QueryCondition subCondition = new QueryCondition();
								for (var subItem : subFilterItemEntry.getValue()) {
									// Sub items without a type are dropped, and typed ones skip
									// the empty-string and enum/boolean handling that top-level
									// items get.
									if (subItem.getQueryConditionType() != null) {
										if (subItem.getQueryConditionType().isListCondition()) {
											subCondition.addConditions(subItem.getQueryConditionType(),
													subItem.getName(), subItem.getValues());
										} else {
											subCondition.addConditions(subItem.getQueryConditionType(),
													subItem.getName(), subItem.getValue());
										}
									}
								}
								CombinedConditionItem combinedConditionItem = CombinedConditionItem.or(subCondition.getAllQueryConditionItems().
										toArray(new QueryConditionItem[0]));
								context.addQueryItems(combinedConditionItem);
							}
						}
						// An item with sub filters contributes only its sub filters, never its own
						// name and value.
						continue;
					} else if (filterItem.getValue() == null) {
						continue;
					} else {
						// This changes the caller's FilterItem, so later use of the same item sees
						// EQUAL.
						filterItem.withQueryConditionType(QueryConditionType.EQUAL);
					}
				}
				if (filterItem.getQueryConditionType().equals(QueryConditionType.NULL)) {
					context.addQueryItems(SingleConditionItem.isNull(filterItem.getName()));
				} else {
					addQueryConditions(context, filterItem);
				}
			}
			// The group is stored even if every item was skipped; such an empty group is ignored
			// by isEmpty and mergeRootConditions.
			this.conditions.put(conditionOperatorType, context);
		}
		return this;
	}

	/**
	 * For EQUAL, a value whose text is empty (e.g. "" from a blank form field) adds nothing
	 * instead of matching empty strings. A null value is not filtered here.
	 */
	protected void addQueryConditions(QueryCondition subCondition, FilterItem subItem) {
		if (subItem.getQueryConditionType().equals(QueryConditionType.NOT_NULL)) {
			subCondition.addQueryItems(SingleConditionItem.notNull(subItem.getName()));
		} else {
			if (subItem.getQueryConditionType().equals(QueryConditionType.EQUAL)) {
				if (subItem.getValue() != null && StringUtils.isEmpty(subItem.getValue().toString())) {
					return;
				}
			}
			QueryConditionType operator = getQueryConditionType(subItem);
			if (operator.isListCondition()) {
				subCondition.addConditions(operator, subItem.getName(), subItem.getValues());
			} else {
				subCondition.addConditions(operator, subItem.getName(), subItem.getValue());
			}
		}
	}

	/**
	 * For enum or Boolean fields, NOT_EQUAL is kept and every other operator becomes EQUAL (e.g.
	 * LIKE or EQUAL_IGNORECASE on a Boolean gives EQUAL). Other field types keep their operator
	 * unchanged.
	 */
	protected QueryConditionType getQueryConditionType(FilterItem item) {
		QueryConditionType operator = item.getQueryConditionType();
		if (item.getFieldType().equals(EnumType.class) || item.getFieldType().equals(Boolean.class)) {
			if (!operator.equals(QueryConditionType.EQUAL) && !operator.equals(QueryConditionType.EQUAL_IGNORECASE)) {
				if (operator.equals(QueryConditionType.NOT_EQUAL)) {
					operator = QueryConditionType.NOT_EQUAL;
				} else {
					operator = QueryConditionType.EQUAL;
				}
			} else {
				operator = QueryConditionType.EQUAL;
			}
		}
		return operator;
	}

	/**
	 * Takes a single item that must already have a condition type, with no defaulting, sub filters
	 * or empty-value filtering. A non-null join type is passed through so that the condition is
	 * built on a joined path.
	 */
	public AdvancedQuerySpecification<T> addConditionsWithJoin(ConditionOperatorType conditionOperatorType, FilterItem item) {
		if (conditionOperatorType == null || conditionOperatorType.equals(ConditionOperatorType.INHERITED)) {
			conditionOperatorType = ConditionOperatorType.AND;
		}
		QueryCondition context;
		if (this.conditions.containsKey(conditionOperatorType)) {
			context = this.conditions.get(conditionOperatorType);
		} else {
			context = new QueryCondition();
		}
		if (item.getJoinType() != null) {
			context.addConditions(item.getJoinType(), item.getQueryConditionType(),
					item.getName(), item.getQueryConditionType().isListCondition() ? item.getValues() : item.getValue());
		} else {
			if (item.getQueryConditionType().isListCondition()) {
				context.addConditions(item.getQueryConditionType(), item.getName(), item.getValues());
			} else {
				context.addConditions(item.getQueryConditionType(), item.getName(), item.getValue());
			}
		}
		this.conditions.put(conditionOperatorType, context);
		return this;
	}

	/**
	 * Conditions are merged before sorting so that joins created by the parser are already in
	 * joinPaths for setSortOrders to reuse. For example, one AND group and one OR group give
	 * and(andPredicate, or(orPredicate)), and null is returned when no group is non-empty.
	 */
	@Override
	public Predicate toPredicate(final Root<T> root, final CriteriaQuery<?> query,
								 final CriteriaBuilder criteriaBuilder) {
		Predicate predicate = null;

		mergeRootConditions(root, criteriaBuilder);

		if ( shouldComputeOrders) {
		}
		setSortOrders(root, query, criteriaBuilder);

		if (CollectionUtils.isNotEmpty(mustPredicates)) {
			predicate = criteriaBuilder.and(mustPredicates.toArray(new Predicate[0]));
		}
		if (CollectionUtils.isNotEmpty(shouldPredicates)) {
			if (predicate != null) {
				predicate = criteriaBuilder.and(predicate, criteriaBuilder.or(shouldPredicates.toArray(new Predicate[0])));
			} else {
				predicate = criteriaBuilder.or(shouldPredicates.toArray(new Predicate[0]));
			}
		}

		// Reset runs after the predicate is built, so the next call starts with no predicates and
		// no joins tied to the previous root. Conditions and joined sorts are kept, so each call
		// rebuilds the same predicate.
		resetContextForReuse();

		return predicate;
	}

	private void resetContextForReuse() {
		this.mustPredicates.clear();
		this.shouldPredicates.clear();
		this.joinPaths.clear();
		this.shouldComputeOrders = false;
	}

	/**
	 * Orders are collected by priority: joined-property sorts in registration order, then the
	 * form's sorts, then createdAt and id descending for template entities. The query's ordering
	 * is set only when at least one order exists.
	 */
	private void setSortOrders(final Root<T> root, final CriteriaQuery<?> query,
							   final CriteriaBuilder criteriaBuilder) {
		List<Order> orders = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(joinedSortProperties)) {
			for (JoinedSortProperty property : joinedSortProperties) {
				String path = property.getPath();
				JoinType joinType = property.getJoinType();

				// A path such as "owner.name" joins "owner" and sorts on "name"; the remaining
				// dotted segments are navigated with get from the join.
				String joinPath = StringUtil.subStringBefore(path, ".");
				String propertyPath = StringUtil.subStringAfter(path, ".");
				String joinMapKey = joinPath + "||" + joinType;
				Join join = null;
				boolean duplicated = false;

				if (this.joinPaths.containsKey(joinMapKey)) {
					join = this.joinPaths.get(joinMapKey);
				}
				if (join == null) {
					join = root.join(joinPath, property.getJoinType());
					this.joinPaths.put(joinMapKey, join);
				}
				Path sortPath = join;

				for (String p : StringUtil.split(propertyPath, ".")) {
					sortPath = sortPath.get(p);
				}

				var conditionItem = property.getJoinCondition();

				Path conditionPath;
				// For a single condition item, the ON predicate is built on the named property of
				// the joined entity; for any other item, it is built on the join itself.
				if (conditionItem instanceof SingleConditionItem) {
					conditionPath = join.get(((SingleConditionItem) conditionItem).getPropertyName());
				} else {
					conditionPath = join;
				}

				// A join condition is required here. JPA's on replaces the previous ON
				// restriction, so when two sorted properties share a cached join, the later
				// property's condition is the one in effect.
				join.on(property.getJoinCondition().getPredicate(criteriaBuilder, conditionPath));

				if (property.getDirection().equals(Sort.Direction.DESC)) {
					orders.add(criteriaBuilder.desc(sortPath));
				} else {
					orders.add(criteriaBuilder.asc(sortPath));
				}
			}
		}

		var sorts = searchForm.getSorts();
		if (MapUtils.isNotEmpty(sorts)) {
			for (var sortEntry : sorts.entrySet()) {
				String propertyName = sortEntry.getKey();
				var direction = sortEntry.getValue();
				// Form sort keys are dotted paths walked from the root, e.g. "owner.name".
				Path path = root;
				for (String prop : StringUtil.split(propertyName, ".")) {
					path = path.get(prop);
				}
				try {
					// For LocalDateTime columns, nullif turns the sentinel value into null and
					// coalesce maps null to the other extreme. In DESC order, null and MIN become
					// MAX; in ASC order, null and MAX become MIN. Either way, those rows sort
					// first.
					if (path instanceof SqmBasicValuedSimplePath &&
							((SqmBasicValuedSimplePath) path).getExpressibleJavaType().getJavaType().equals(LocalDateTime.class)) {
						orders.add(direction.equals(Sort.Direction.DESC) ?
								criteriaBuilder.desc(criteriaBuilder.coalesce(criteriaBuilder.nullif(path, LocalDateTime.MIN), LocalDateTime.MAX)) :
								criteriaBuilder.asc(criteriaBuilder.coalesce(criteriaBuilder.nullif(path, LocalDateTime.MAX), LocalDateTime.MIN)));
					}
				} catch (Exception e) {
					orders.add(direction.equals(Sort.Direction.DESC) ?
							criteriaBuilder.desc(criteriaBuilder.coalesce(criteriaBuilder.nullif(path, 0), 1)) :
							criteriaBuilder.asc(criteriaBuilder.coalesce(criteriaBuilder.nullif(path, 0), 1)));
				}
				// The raw path order is always appended after any expression order, so it acts as
				// the next sort key.
				orders.add(direction.equals(Sort.Direction.DESC) ? criteriaBuilder.desc(path) : criteriaBuilder.asc(path));
			}
		}

		// Entities extending any of these templates must have created.createdAt and id attributes;
		// these two orders come after all requested sorts.
		if (EssentialEntity.class.isAssignableFrom(entityClass) || Historical.class.isAssignableFrom(entityClass) ||
				EssentialUUIDEntity.class.isAssignableFrom(entityClass) || HistoricalUUID.class.isAssignableFrom(entityClass)) {
			orders.add(criteriaBuilder.desc(root.get("created").get("createdAt")));
			orders.add(criteriaBuilder.desc(root.get("id"))); //result 의 마지막 일관성을 유지하기 위해 포함
		}
		if (CollectionUtils.isNotEmpty(orders)) {
			query.orderBy(orders);
		}
	}

	/**
	 * Each non-empty group gets its own QueryParser that receives the joins collected so far, and
	 * the parser's joins are merged back so later groups and sorting can reuse them. The parsed
	 * predicate goes to the must or should list according to the operator.
	 */
	private void mergeRootConditions(final Root<T> root, final CriteriaBuilder criteriaBuilder) {
		if (MapUtils.isNotEmpty(this.conditions)) {
			for (var entry : this.conditions.entrySet()) {
				var condition = entry.getValue();
				if (condition != null && !condition.isEmpty()) {
					@SuppressWarnings({"unchecked", "rawtypes"}) QueryParser<T> parser = new QueryParser<T>(entityClass, criteriaBuilder,
							root, this.joinPaths, condition.getAllQueryConditionItems());
					var operatorType = entry.getKey();
					Predicate parsedPredicate = parser.getPredicate(operatorType);
					if (MapUtils.isNotEmpty(parser.getJoinPaths())) {
						this.joinPaths.putAll(parser.getJoinPaths());
					}
					if (operatorType.isMust()) {
						mustPredicates.add(parsedPredicate);
					} else {
						shouldPredicates.add(parsedPredicate);
					}
				}
			}
		}
	}

	/**
	 * Returns true when there are no groups or every group is empty, for example when
	 * addConditions received only blank EQUAL items.
	 */
	public boolean isEmpty() {
		if (MapUtils.isEmpty(conditions)) {
			return true;
		}
		for (QueryCondition condition : conditions.values()) {
			if (!condition.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The first registration of a join path wins; a later call with the same path is ignored, even
	 * if it uses a different direction, join type or condition. A null direction becomes ASC.
	 */
	public AdvancedQuerySpecification<T> sortByJoinedProperty(final JoinType joinType, final String joinPath,
															  final Sort.Direction direction,
															  final QueryConditionItem joinCondition) {
		Sort.Direction resolvedDirection = (direction == null) ? Sort.Direction.ASC : direction;
		for (JoinedSortProperty joinedSortProperty : CollectionUtils.emptyIfNull(this.joinedSortProperties)) {
			if (joinedSortProperty.getPath().equals(joinPath)) {
				return this;
			}
		}
		this.joinedSortProperties.add(new JoinedSortProperty(joinPath, joinType, resolvedDirection, joinCondition));
		return this;
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}

	/**
	 * This and the following getters return the live fields, so changes made through them affect
	 * later toPredicate calls.
	 */
	public Map<ConditionOperatorType, QueryCondition> getConditions() {
		return conditions;
	}

	public Map<String, Join<T, ?>> getJoinPaths() {
		return joinPaths;
	}

	public List<JoinedSortProperty> getJoinedSortProperties() {
		return joinedSortProperties;
	}

	public List<Predicate> getMustPredicates() {
		return mustPredicates;
	}

	public List<Predicate> getShouldPredicates() {
		return shouldPredicates;
	}

	public AdvancedSearchForm getSearchForm() {
		return searchForm;
	}

	public boolean isShouldComputeOrders() {
		return shouldComputeOrders;
	}
}
