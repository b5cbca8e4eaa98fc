/*
 * Carries a search request: filters grouped under AND/OR operators, sorts, paging, a cache
 * lifetime and view fields, and prepares them for a query against a registered entity.
 * validateSearchForm first snapshots the incoming filters and sorts. validateFilters then checks
 * each filter name against the entity's mapped properties, rewrites or validates the filter, and
 * files it into columnFilters or mappedJoinFilters. validateSorts lets the validator rewrite
 * filters and sorts together and rejects sort keys that stay unknown.
 * revertPreservedFilterAndSortCriteria restores the snapshot, and the derived filter maps are
 * JSON-ignored, so only the raw filters are bound from JSON.
 */
package io.lanrara.common.web.request.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.base.MoreObjects;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.config.persistence.PlatformSessionFactoryBuilderFactory;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.search.service.exception.SearchServiceErrorType;
import io.lanrara.common.search.service.exception.SearchServiceException;
import io.lanrara.common.transformer.dto.EntityBean;
import io.lanrara.common.transformer.dto.RegisterEntityBeanPropertyDTO;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.web.request.data.search.ModifiedResult;
import io.lanrara.common.web.request.data.search.ModifyFilterRequest;
import io.lanrara.common.web.request.data.search.ModifySortRequest;
import io.lanrara.common.web.request.data.search.BackupModifier;
import io.lanrara.common.web.request.data.search.ValidateSearchForm;

import jakarta.persistence.OneToMany;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvancedSearchForm extends PagingCriteria<AdvancedSearchForm>
        implements FilterMapSearchForm<AdvancedSearchForm> {
    private static final Logger log = LoggerFactory.getLogger(AdvancedSearchForm.class);
    /**
     * Raw request filters; the LinkedHashMap keeps operator insertion order, and getValue and
     * toString walk the map in that order.
     */
    protected LinkedHashMap<ConditionOperatorType, FilterItem[]> filters = new LinkedHashMap<>();
    /**
     * Defaults to 3600 when the request sets no value.
     */
    protected Integer cacheTTL = 3600;
    protected String[] viewFields;
    protected String addedHash;

    @RestDataField(name = "Equal 비교 여부", description = "Equal 비교 여부", example = "true")
    protected Boolean exactMatch;

    /**
     * Defaults to true, but useSubFilters() reads an explicit null as false, so a null sent by a
     * client changes routing.
     */
    protected Boolean useSubFilters = true;

    @JsonIgnore
    protected BackupModifier preservedFilterAndSortCriteria;

    @JsonIgnore
    private LinkedHashMap<ConditionOperatorType, FilterItem[]> columnFilters = new LinkedHashMap<>();
    @JsonIgnore
    private LinkedHashMap<ConditionOperatorType, FilterItem[]> mappedJoinFilters = new LinkedHashMap<>();
    @JsonIgnore
    private LinkedHashMap<ConditionOperatorType, FilterItem[]> unmappedJoinFilters = new LinkedHashMap<>();

    public AdvancedSearchForm withFilters(LinkedHashMap<ConditionOperatorType, FilterItem[]> filters) {
        this.filters = filters;
        return this;
    }

    public AdvancedSearchForm addColumnFilter(@NotNull ConditionOperatorType condition, @NotNull FilterItem item) {
        // Goes straight into columnFilters, skipping validateFilters and the preserved snapshot.
        FilterMapSearchForm.mergeFilter(condition, item, this.columnFilters);
        return this;
    }

    public AdvancedSearchForm setAndFilterIfAbsent(@NotNull FilterItem... items) {
        setFilterIfAbsent(ConditionOperatorType.AND, items);
        return this;
    }

    public AdvancedSearchForm setOrFilterIfAbsent(@NotNull FilterItem... items) {
        setFilterIfAbsent(ConditionOperatorType.OR, items);
        return this;
    }

    public AdvancedSearchForm withCacheTTL(Integer cacheTTL) {
        this.cacheTTL = cacheTTL;
        return this;
    }

    public AdvancedSearchForm withViewFields(String[] viewFields) {
        this.viewFields = viewFields;
        return this;
    }

    /**
     * On the first item whose name matches, the operator's array is rebuilt without every item of
     * that name and put back into filters; with no match or no array, filters stays as it was.
     * Removing "a" from [a, b, a] leaves [b]. Item names must be non-null, since equals is called
     * on them.
     */
    public void removeFilterItem(ConditionOperatorType type, String name) {
        FilterItem[] items = getFilterItems(type);
        if (items != null) {
            for(FilterItem item : items) {
                if (item.getName().equals(name)) {
                    List<FilterItem> itemList = new ArrayList<>();
                    for(FilterItem filterItem : items) {
                        if (!filterItem.getName().equals(name)) {
                            itemList.add(filterItem);
                        }
                    }
                    this.filters.put(type, itemList.toArray(new FilterItem[0]));
                    return;
                }
            }
        } else {
            return;
        }
    }

    @Override
    public Sort getSort(String defaultSortProperty, Sort.Direction defaultDirection) {
        return getOrders(defaultSortProperty, defaultDirection);
    }

    @Override
    public String[] getSort() {
        return getSortToString();
    }

    @Override
    public Integer getPage() {
        // The defaults passed to NumberUtil.getInteger are 0 for the page and 10 for the page
        // size.
        return NumberUtil.getInteger(page, 0);
    }

    @Override
    public Integer getPageSize() {
        return NumberUtil.getInteger(pageSize, 10);
    }

    /**
     * Throws ENTITY_NOT_FOUND for a null class even when there are no filters; an empty filter map
     * returns before the entity bean is looked up.
     */
    public void validateFilters(Class<?> entityClass, boolean hibernateSearch) throws SearchServiceException {
        if (entityClass == null) {
            throw new SearchServiceException(SearchServiceErrorType.ENTITY_NOT_FOUND);
        } else if (MapUtils.isEmpty(this.filters)) {
            return;
        } else {
            final EntityBean<?> entityBean = PlatformSessionFactoryBuilderFactory.getRegisterEntityBean(entityClass.getName());
            final Map<String, RegisterEntityBeanPropertyDTO> entityBeanProperties = entityBean.getClassMappingProperties();
            // Reassigning filterItem never writes back into the filters array, so rewritten items
            // reach only the derived maps.
            for (ConditionOperatorType key : this.filters.keySet()) {
                FilterItem[] filterItems = this.filters.get(key);
                if (ArrayUtils.isNotEmpty(filterItems)) {
                    for (FilterItem filterItem : filterItems) {
                        RegisterEntityBeanPropertyDTO entityBeanProperty = entityBeanProperties.get(filterItem.getName());
                        // A name that is not a mapped property is first passed through transform,
                        // which may return a different name; the lookup below is then retried.
                        if (entityBeanProperty == null) {
                            filterItem = ValidateSearchForm.transform(new ModifyFilterRequest(entityBean, filterItem, hibernateSearch));
                        }
                        entityBeanProperty = entityBeanProperties.get(filterItem.getName());
                        // A filter that still matches no property is logged and dropped from the
                        // derived maps, although it stays in filters.
                        if (entityBeanProperty == null) {
                            log.warn("Entity Bean Property Not Found : {}", filterItem.getName());
                        } else {
                            // Field type and root entity are set before validate so the validator
                            // can use them; a null result from validate drops the filter.
                            filterItem
                                    .withFieldType(entityBeanProperty.getPropertyClass())
                                    .withRootEntityClass(entityClass);
                            filterItem = ValidateSearchForm.validate(new ModifyFilterRequest(entityBean, filterItem, hibernateSearch));
                            if (filterItem != null) {
                                if (useSubFilters()) {
                                    // With sub-filters on, routing depends only on whether the
                                    // property type is OneToMany.
                                    if (StringUtils.equals(entityBeanProperty.getPropertyType(), OneToMany.class.getName())) {
                                        FilterMapSearchForm.mergeFilter(key, filterItem, this.mappedJoinFilters);
                                    } else {
                                        FilterMapSearchForm.mergeFilter(key, filterItem, this.columnFilters);
                                    }
                                } else {
                                    // With sub-filters off, a property goes to mappedJoinFilters,
                                    // tagged with its join class, only when its name starts with a
                                    // non-empty join alias and a join class exists; for example, a
                                    // property addr.city with alias addr.
                                    if (StringUtils.isNotEmpty(entityBeanProperty.getPropertyJoinAlias())
                                            && StringUtils.startsWith(entityBeanProperty.getName(), entityBeanProperty.getPropertyJoinAlias())
                                            && entityBeanProperty.getPropertyJoinClass() != null) {
                                        FilterMapSearchForm.mergeFilter(key, filterItem.withJoinClass(entityBeanProperty.getPropertyJoinClass()), this.mappedJoinFilters);
                                    } else {
                                        FilterMapSearchForm.mergeFilter(key, filterItem, this.columnFilters);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like validateFilters, a null class throws first and an empty sort map returns early.
     */
    public void validateSorts(Class<?> entityClass, boolean hibernateSearch) throws SearchServiceException {
        if (entityClass == null) {
            throw new SearchServiceException(SearchServiceErrorType.ENTITY_NOT_FOUND);
        } else if (MapUtils.isEmpty(this.sorts)) {
            return;
        } else {
            final EntityBean<?> entityBean = PlatformSessionFactoryBuilderFactory.getRegisterEntityBean(entityClass.getName());
            // The validator sees filters and sorts together, and each is replaced only when the
            // result says it carries that part.
            final ModifiedResult modifiedResult = ValidateSearchForm.validateSorts(new ModifySortRequest(entityBean, this.filters, this.sorts, hibernateSearch));
            if (modifiedResult.hasFilters()) {
                this.filters = modifiedResult.getFilters();
            }
            if (modifiedResult.hasSorts()) {
                this.sorts = modifiedResult.getSortMap();
            }
            final Map<String, RegisterEntityBeanPropertyDTO> entityBeanProperties = entityBean.getClassMappingProperties();
            // Checked after any rewrite: the first sort key that is not a mapped property throws
            // FIELD_NOT_FOUND, naming that key.
            final Set<String> sortKeys = this.sorts.keySet();
            for (String sortKey : sortKeys) {
                RegisterEntityBeanPropertyDTO entityBeanProperty = entityBeanProperties.get(sortKey);
                if (entityBeanProperty == null) {
                    throw new SearchServiceException(sortKey, SearchServiceErrorType.FIELD_NOT_FOUND);
                }
            }
        }
    }

    public boolean useSubFilters() {
        return this.useSubFilters == null ? false : this.useSubFilters;
    }

    @Override
    public String toString() {
        // Builds a fixed-order text of the filters, so the same filters in the same order always
        // give the same string.
        String filterStr = filters == null ? null : filters.keySet().stream()
                .map(key -> key + "=" + Arrays.toString(filters.get(key)))
                .collect(Collectors.joining(", ", "{", "}"));
        return MoreObjects.toStringHelper(this)
                .add("viewFields", viewFields)
                .add("addedHash", addedHash)
                .add("filters", filterStr)
                .add("page", page)
                .add("pageSize", pageSize)
                .add("sorts", sorts)
                .toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from toString, so it covers view fields, addedHash, filters, page, page
        // size and sorts, but not cacheTTL, exactMatch, useSubFilters or the derived filter maps.
        return Objects.hash(toString());
    }

    @Override
    public boolean isIgnoreCache() {
        // A null ignoreCache counts as false.
        return BooleanUtils.toBoolean(this.ignoreCache);
    }

    @Override
    public ConditionOperatorType getOperator() {
        return ConditionOperatorType.AND;
    }

    @Override
    public Object getValue(String propertyName) {
        // Returns the first match, taking operators in map order and then items in array order. If
        // AND holds x=1 and OR holds x=2, with AND inserted first, the result is 1.
        if (this.filters != null && this.filters.size() > 0) {
            for (ConditionOperatorType key : this.filters.keySet()) {
                FilterItem[] filterItems = this.filters.get(key);
                if (ArrayUtils.isNotEmpty(filterItems)) {
                    for (FilterItem filterItem : filterItems) {
                        if (StringUtils.equals(filterItem.getName(), propertyName)) {
                            return filterItem.getValue();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getSafeSearchValue(String propertyName) {
        Object value = getValue(propertyName);
        // A non-null value of any type is turned into text with String.valueOf.
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public boolean isExactMatch() {
        return BooleanUtils.toBoolean(this.exactMatch);
    }

    @Override
    public String getSearchTerm() {
        return null;
    }

    @Override
    public Long[] getSearchIds() {
        return null;
    }


    /**
     * The snapshot must come first, because validateSorts may replace filters and sorts. Both
     * validators run with hibernateSearch set to false.
     */
    public void validateSearchForm(Class<?> entityClass) throws SearchServiceException {
        createPreservedFilterAndSortCriteria();
        validateFilters(entityClass, false);
        validateSorts(entityClass, false);
    }

    public boolean createPreservedFilterAndSortCriteria() {
        // Only the first call takes a snapshot and returns true; later calls keep the earlier
        // snapshot and return false.
        if (this.preservedFilterAndSortCriteria == null) {
            this.preservedFilterAndSortCriteria = new BackupModifier()
                    .withFilters(this.filters)
                    .withSorts(this.sorts);
            return true;
        }
        return false;
    }

    @Override
    public AdvancedSearchForm setFilterIfAbsent(ConditionOperatorType operatorType, FilterItem... filterItems) {
        // A null or empty filter map is replaced with a new one before addFilters runs, and
        // filters then becomes whatever addFilters returns.
        if (MapUtils.isEmpty(this.filters)) {
            this.filters = new LinkedHashMap<>();
        }
        this.filters = addFilters(operatorType, filterItems);
        return this;
    }

    @Override
    public void revertPreservedFilterAndSortCriteria() {
        // With no snapshot, filters and sorts keep their current contents.
        if (this.preservedFilterAndSortCriteria != null) {
            this.filters = this.preservedFilterAndSortCriteria.getFilters();
            this.sorts = this.preservedFilterAndSortCriteria.getSorts();
        }
    }

    public LinkedHashMap<ConditionOperatorType, FilterItem[]> getFilters() {
        return this.filters;
    }

    public Integer getCacheTTL() {
        return this.cacheTTL;
    }

    public String[] getViewFields() {
        return this.viewFields;
    }

    public String getAddedHash() {
        return this.addedHash;
    }

    public Boolean getExactMatch() {
        return this.exactMatch;
    }

    public Boolean getUseSubFilters() {
        return this.useSubFilters;
    }

    /**
     * These getters return the live derived maps that validateFilters fills.
     */
    public LinkedHashMap<ConditionOperatorType, FilterItem[]> getColumnFilters() {
        return this.columnFilters;
    }

    public LinkedHashMap<ConditionOperatorType, FilterItem[]> getMappedJoinFilters() {
        return this.mappedJoinFilters;
    }

    public LinkedHashMap<ConditionOperatorType, FilterItem[]> getUnmappedJoinFilters() {
        return this.unmappedJoinFilters;
    }

    public void setFilters(final LinkedHashMap<ConditionOperatorType, FilterItem[]> filters) {
        this.filters = filters;
    }

    public void setCacheTTL(final Integer cacheTTL) {
        this.cacheTTL = cacheTTL;
    }

    public void setViewFields(final String[] viewFields) {
        this.viewFields = viewFields;
    }

    public void setAddedHash(final String addedHash) {
        this.addedHash = addedHash;
    }

    public void setExactMatch(final Boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public void setUseSubFilters(final Boolean useSubFilters) {
        this.useSubFilters = useSubFilters;
    }

    @JsonIgnore
    public void setColumnFilters(final LinkedHashMap<ConditionOperatorType, FilterItem[]> columnFilters) {
        this.columnFilters = columnFilters;
    }

    @JsonIgnore
    public void setMappedJoinFilters(final LinkedHashMap<ConditionOperatorType, FilterItem[]> mappedJoinFilters) {
        this.mappedJoinFilters = mappedJoinFilters;
    }

    @JsonIgnore
    public void setUnmappedJoinFilters(final LinkedHashMap<ConditionOperatorType, FilterItem[]> unmappedJoinFilters) {
        this.unmappedJoinFilters = unmappedJoinFilters;
    }

    /**
     * Kept private so the snapshot cannot be read or replaced from outside the form.
     */
    private BackupModifier getPreservedFilterAndSortCriteria() {
        return this.preservedFilterAndSortCriteria;
    }

    @JsonIgnore
    private void setPreservedFilterAndSortCriteria(final BackupModifier preservedFilterAndSortCriteria) {
        this.preservedFilterAndSortCriteria = preservedFilterAndSortCriteria;
    }
}
