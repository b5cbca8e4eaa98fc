package io.lanrara.common.search.data;

import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.HistoricalUUID;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.search.data.query.AdvancedQuerySpecification;
import io.lanrara.common.search.data.query.JoinedSortProperty;
import io.lanrara.common.search.service.exception.SearchServiceErrorType;
import io.lanrara.common.search.service.exception.SearchServiceException;
import io.lanrara.common.transformer.dto.EntityBean;
import io.lanrara.common.transformer.dto.RegisterEntityBeanPropertyDTO;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.request.data.AdvancedSearchForm;
import io.lanrara.common.web.request.data.FilterItem;
import io.lanrara.common.web.request.data.FilterMapSearchForm;

import jakarta.persistence.OneToMany;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.domain.Sort.Order;

/**
 * Data object to be used in handling list filter and sort mechanism with
 * advanced filtering
 *
 *
 * @param <T> Type of the class for which this context is suitable for
 */
public class AdvancedSearchContext<T extends Serializable> implements SearchContext<T, AdvancedSearchForm> {

	private Class<T> entityClass;
	private AdvancedSearchForm searchForm;
	private AdvancedQuerySpecification<T> specification;
	/**
	 * Search predicates that are validated and refined in which field belong
	 * to this Entity
	 */
	private LinkedHashMap<ConditionOperatorType, FilterItem[]> columnFilters = new LinkedHashMap<>();
	/**
	 * Search predicates that are validated and refined in which field are
	 * belong to a property
	 */
	private LinkedHashMap<ConditionOperatorType, FilterItem[]> mappedJoinFilters = new LinkedHashMap<>();
	private boolean forceFetchFromDB = false;

	/**
	 * Constructor of this object
	 *
	 * @param entityClass Class<T> - Java class for the Entity where this
	 *        context created
	 * @param searchForm AdvancedSearchForm for this list context
	 */
	public AdvancedSearchContext(Class<T> entityClass, AdvancedSearchForm searchForm) {
		this.entityClass = entityClass;
		this.searchForm = searchForm;
		// The specification is built before validation, so it exists even when validation throws.
		this.specification = new AdvancedQuerySpecification<>(entityClass, searchForm);
		try {
			this.searchForm.validateSearchForm(entityClass);
			addSearchPredicates(this.searchForm.getColumnFilters());
			addSearchPredicatesWithJoin(this.searchForm.getMappedJoinFilters());
			// Both maps stay empty until validateAndRefineSearchForm fills them.
			// MapUtils.isNotEmpty is false for empty maps, so here these calls add nothing.
			addSearchPredicates(this.columnFilters);
			addSearchPredicatesWithJoin(this.mappedJoinFilters);
		} catch (SearchServiceException e) {
			// validation failures abort construction of this context
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * Method for adding search predicates for the column filters
	 *
	 * @param filters LinkedHashMap containing search predicates for the
	 *        entity columns
	 * @return AdvancedSearchContext
	 */
	private AdvancedSearchContext<T> addSearchPredicates(LinkedHashMap<ConditionOperatorType, FilterItem[]> filters) {
		// LinkedHashMap iteration keeps the operators in insertion order, so conditions are added
		// in the order the form gave them.
		if (MapUtils.isNotEmpty(filters)) {
			for (Entry<ConditionOperatorType, FilterItem[]> entry : filters.entrySet()) {
				addSearchPredicates(entry.getKey(), entry.getValue());
			}
		}

		return this;
	}

	/**
	 * Method for adding FilterItem predicates by delegating request to {@link AdvancedQuerySpecification#addConditions(ConditionOperatorType, FilterItem...)}
	 *
	 * @param conditionOperatorType ConditionOperatorType - value of the logical AND/OR
	 * @param filterItems FilterItem[] containing search predicates
	 * @return AdvancedSearchContext
	 */
	private AdvancedSearchContext<T> addSearchPredicates(ConditionOperatorType conditionOperatorType, FilterItem[] filterItems) {
		specification.addConditions(conditionOperatorType, filterItems);
		return this;
	}

	/**
	 * Method for adding search predicates for the mapped nested sub column
	 * filter
	 *
	 * @param filters LinkedHashMap instance containing Java object
	 *        nesting search predicates
	 * @return instance of this object
	 */
	@SuppressWarnings("unchecked")
	private AdvancedSearchContext<T> addSearchPredicatesWithJoin(LinkedHashMap<ConditionOperatorType, FilterItem[]> filters) {
		if (MapUtils.isNotEmpty(filters)) {
			for (Entry<ConditionOperatorType, FilterItem[]> entry : filters.entrySet()) {
				addSearchPredicatesWithJoin(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}

	/**
	 * Method for adding nested sub filter predicates inside a column filter item for a List page search context
	 * @param conditionOperatorType ConditionOperatorType instance for
	 *        logical operator type
	 * @param filterItems FilterItem[] containing search predicates
	 * @return instance of this object
	 */
	private AdvancedSearchContext<T> addSearchPredicatesWithJoin(
			ConditionOperatorType conditionOperatorType,
			FilterItem[] filterItems) {
		if (ArrayUtils.isNotEmpty(filterItems)) {
			for (FilterItem filterItem : filterItems) {
				// In sub-filter mode the item's field type must be a registered entity bean. The
				// operator passed in is not used; each sub filter is added with its own operator.
				if (searchForm.useSubFilters()) {
					EntityBean<?> subEntityBean = PlatformSessionFactoryBuilderFactory.getRegisterEntityBean(filterItem.getFieldType().getName());

					Map<String, RegisterEntityBeanPropertyDTO> subEntityProperties = subEntityBean.getClassMappingProperties();
					// An item without sub filters adds no condition in this mode.
					if (filterItem.hasSubFilters()) {
						LinkedHashMap<ConditionOperatorType, FilterItem[]> subFilters = filterItem.getSubFilters();
						for (Entry<ConditionOperatorType, FilterItem[]> entry : subFilters.entrySet()) {
							ConditionOperatorType subConditionOperatorType = entry.getKey();
							FilterItem[] subFilterItems = entry.getValue();
							// Every sub filter name must be a property of the sub entity;
							// otherwise subProperty is null and the next call throws. Names are
							// joined as parent.child, so "orders" and "status" become
							// "orders.status".
							for (FilterItem subFilterItem : subFilterItems) {
								RegisterEntityBeanPropertyDTO subProperty = subEntityProperties.get(subFilterItem.getName());
								specification.addConditionsWithJoin(subConditionOperatorType,
										subFilterItem.withFieldType(subProperty.getPropertyClass())
												.withName(StringUtil.merge(filterItem.getName(), ".", subFilterItem.getName())));
							}
						}
					}
				} else {
					// The join class is the one attached by validateAndRefineSearchForm for join
					// filters.
					specification.addConditionsWithJoin(conditionOperatorType,
							filterItem.withFieldType(filterItem.getJoinClass()).withName(filterItem.getName()));
				}
			}
		}
		return this;
	}

	/**
	 * Utility method to get the Pageable object for the current page context
	 * which set the page index and page size as well as sort order for this
	 * list page context
	 * @param includeSort indicates whether sort should be added in the Pageable object or not
	 * @return instance of object implementing <code>Pageable</code>
	 */
	public Pageable getPageable(boolean includeSort) {
		// Append creation time and id (newest first) as default sort
		if (includeSort && (
				EssentialEntity.class.isAssignableFrom(entityClass)
				|| Historical.class.isAssignableFrom(entityClass)
						|| EssentialUUIDEntity.class.isAssignableFrom(entityClass)
						|| HistoricalUUID.class.isAssignableFrom(entityClass)
		)) {
			// The form and joined sorts come first, and created time then id, both descending,
			// break ties so paging order is stable. Entities outside these four base types get no
			// sort even when includeSort is true.
			Sort sort = getPagingSort(null, null).and(Sort.by(Sort.Direction.DESC, "created.createdAt", "id"));
			return PageRequest.of(searchForm.getPage(), searchForm.getPageSize(), sort);
		}
		return PageRequest.of(searchForm.getPage(), searchForm.getPageSize());
	}

	/**
	 * Method to get the instance of {@link Sort} object for this page context
	 * @param defaultSortProperty String - default sort property for this page context
	 * @param direction Direction - default sort order for this page context
	 * @return {@link Sort} instance
	 */
	protected Sort getPagingSort(String defaultSortProperty, Direction direction) {
		Sort explicitSort = null;

		if (CollectionUtils.isNotEmpty(specification.getJoinedSortProperties())) {
			for (JoinedSortProperty sortProperty : specification.getJoinedSortProperties()) {
				// Nulls come first when ascending and last when descending, so null sorts as the
				// smallest value either way.
				Order order = sortProperty.getDirection().isAscending() ? Order.asc(sortProperty.getPath()).nullsFirst() : Order.desc(sortProperty.getPath()).nullsLast();
				if (explicitSort == null) {
					explicitSort = Sort.by(order);
				} else {
					explicitSort = explicitSort.and(Sort.by(order));
				}
			}
		}
		Sort sort = getDefaultSortProperties(defaultSortProperty, direction);
		if (explicitSort != null) {
			// Joined sort properties take precedence over the form's own sort.
			sort = explicitSort.and(sort);
		}
		return sort;
	}

	/**
	 * Get default database sorting information for list page
	 * @param defaultSortProperty String - default sort property for this page context
	 * @param direction Direction - default sort order for this page context
	 * @return Sort value for default database sorting information for this list page context
	 */
	private Sort getDefaultSortProperties(String defaultSortProperty, Direction direction) {
		Sort sort = searchForm.getSort(defaultSortProperty, direction);
		if (sort == null) {
			sort = SearchServiceHelper.getPagingSortProperties(entityClass, null, defaultSortProperty, direction);
		}

		return sort;
	}

	/**
	 * Method for attaching filter item to filter map context for this page
	 *
	 * @param condition presentation type for the filter, which may be used to
	 *        nest sub filters
	 * @param item Filter item added to list context
	 */
	private void addColumnFilter(@NotNull ConditionOperatorType condition, @NotNull FilterItem item) {
		FilterMapSearchForm.mergeFilter(condition, item, columnFilters);
	}

	/**
	 * Method for attaching filter item to filter map context for this page
	 *
	 * @param condition presentation type for the filter, which may be used to
	 *        nest sub filters
	 * @param item Filter item added to list context
	 */
	private void addMappedJoinFilter(@NotNull ConditionOperatorType condition, @NotNull FilterItem item) {
		FilterMapSearchForm.mergeFilter(condition, item, mappedJoinFilters);
	}

	/**
	 * Method to validate filters of this list context
	 *
	 * @param searchForm instance of object holding all filter and sort
	 *        conditions for list page operation
	 * @throws SearchServiceException thrown when a filter criteria contains field that does not exist in
	 *             the Java Object
	 */
	public void validateAndRefineSearchForm(AdvancedSearchForm searchForm) throws SearchServiceException {
		final LinkedHashMap<ConditionOperatorType, FilterItem[]> filters = searchForm.getFilters();
		final boolean useSubFilters = searchForm.useSubFilters();

		if (MapUtils.isEmpty(filters)) {
			return;
		}

		EntityBean<?> entityBean = PlatformSessionFactoryBuilderFactory.getRegisterEntityBean(entityClass.getName());
		Map<String, RegisterEntityBeanPropertyDTO> entityBeanProperties = entityBean.getClassMappingProperties();

		// Keys are iterated in insertion order, so refined filters keep the form's operator order.
		for (ConditionOperatorType operatorType : filters.keySet()) {
			FilterItem[] filterItems = filters.get(operatorType);
			for (FilterItem filterItem : filterItems) {
				final RegisterEntityBeanPropertyDTO entityBeanProperty = entityBeanProperties.get(filterItem.getName());
				if (entityBeanProperty == null) {
					// The first unknown field aborts validation, but items checked before it are
					// already merged into the refined maps.
					throw new SearchServiceException(filterItem.getName(), SearchServiceErrorType.FIELD_NOT_FOUND);
				}
				// The item itself is changed: it gets its field type and root entity before it is
				// merged.
				filterItem.withFieldType(entityBeanProperty.getPropertyClass()).withRootEntityClass(entityClass);
				if (useSubFilters) {
					// With sub filters, only OneToMany properties count as join filters. Every
					// other property is treated as a column filter.
					if (StringUtils.equals(entityBeanProperty.getPropertyType(), OneToMany.class.getName())) {
						addMappedJoinFilter(operatorType, filterItem);
					} else {
						addColumnFilter(operatorType, filterItem);
					}
				} else {
					// Without sub filters, a property is a join filter only if its name starts
					// with its join alias and a join class is set. For example, alias "addr" with
					// name "addr.city".
					if (StringUtils.isNotEmpty(entityBeanProperty.getPropertyJoinAlias())
							&& StringUtils.startsWith(entityBeanProperty.getName(), entityBeanProperty.getPropertyJoinAlias())
							&& entityBeanProperty.getPropertyJoinClass() != null) {
						addMappedJoinFilter(operatorType, filterItem.withJoinClass(entityBeanProperty.getPropertyJoinClass()));
					} else {
						addColumnFilter(operatorType, filterItem);
					}
				}
			}
		}
	}

	public String getCacheKey() {
		return getCacheKey(null);
	}

	@Override
	public String getCacheKey(String prefix) {
		// The key depends only on the form's hashCode and the prefix. Forms that are equal by
		// hashCode share a cache entry, whatever their entity class.
		String cacheKey = "List_Search_" + searchForm.hashCode();
		if (StringUtils.isNotEmpty(prefix)) {
			cacheKey = prefix + cacheKey;
		}
		// The key string is reduced to an int hash, so different keys can collide. Objects.hash of
		// one string is 31 plus its hashCode, e.g. "x" gives 31 + 120 = 151.
		cacheKey = String.valueOf(Objects.hash(cacheKey));
		return cacheKey;
	}

	@Override
	public void revertSearchForm() {
		// With no form there is nothing to restore.
		if (searchForm != null) {
			searchForm.revertPreservedFilterAndSortCriteria();
		}
	}

	public AdvancedSearchForm getSearchForm() {
		return searchForm;
	}

	public AdvancedQuerySpecification<T> getSpecification() {
		return specification;
	}

	public LinkedHashMap<ConditionOperatorType, FilterItem[]> getColumnFilters() {
		return columnFilters;
	}

	public LinkedHashMap<ConditionOperatorType, FilterItem[]> getMappedJoinFilters() {
		return mappedJoinFilters;
	}

	@Override
	public Class<T> getEntityClass() {
		return entityClass;
	}

	public boolean isForceFetchFromDB() {
		return forceFetchFromDB;
	}
}
