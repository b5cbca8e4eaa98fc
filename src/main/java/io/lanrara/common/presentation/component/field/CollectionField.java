/*
 * Models a child-entity collection of a parent entity for display and editing: column definitions
 * (header fields), search fields derived from them, loaded records, toolbar buttons, a search form
 * and paging data. Each change to the header list re-sorts it by order, regenerates the search
 * fields from it and drops the cached property-name map. Search-field sorting and the choice of
 * quick search field are deferred to first read and guarded by searchFieldInitialized, which every
 * search-field change resets. An explicit filterEnabled of false hides all search fields and the
 * quick search field. The with* methods mutate this instance and return it cast to T.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.presentation.component.EntitySupported;
import io.lanrara.common.presentation.component.button.FormButton;
import io.lanrara.common.presentation.component.button.ToolbarButton;
import io.lanrara.common.presentation.component.metadata.DataTransferConfig;
import io.lanrara.common.presentation.type.CollectionFieldAddType;
import io.lanrara.common.presentation.type.CollectionFieldOperationType;
import io.lanrara.common.presentation.type.CollectionFieldViewType;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;

/**
 * Collection field 를 표현하기 위한 field class
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class CollectionField<T extends Field> extends Field<T, Object> implements EntitySupported {
    protected Class entityClass;                        // 상위 엔티티
    protected Class mappedBy;                           // 상위 엔티티와 하위 엔티티의 관계를 나타내는 엔티티
    protected Class targetEntity;                       // 하위 엔티티
    protected boolean lazyLoadOnSubCollection = true;   // 하위 컬렉션에서 lazy loading 사용 여부
    protected CollectionFieldOperationType operationType;//하위 컬렉션에 대한 조작 권한
    protected CollectionFieldViewType viewType;         // 컬렉션 화면 표현 방식
    protected CollectionFieldAddType addType;           // 컬렉션 추가 방식
    protected List<HeaderField> headerFields = new ArrayList<>();  // 하위 컬렉션의 컬럼 목록
    protected boolean supportDeleteAll = true;          // 전체 선택삭제 지원 여부
    /**
     * No setter: getHeaderFieldMap builds this lazily, and initializeHeaderFields resets it to
     * null.
     */
    @Setter(AccessLevel.NONE)
    protected Map<String, HeaderField> headerFieldMap;  // 하위 컬렉션의 컬럼 목록 (property name을 키로 하는 map)
    protected Object parentId;                          // 상위 엔티티의 id
    protected String viewLink;                          // 하위 컬렉션 탭 클릭 시 이동할 페이지 URL
    protected List<HeaderField> searchFields = new ArrayList<>();   // 하위 컬렉션의 검색 필드 목록
    protected List<CollectionRecord> records = new ArrayList<>();   // 하위 컬렉션의 레코드 목록
    protected List<ToolbarButton<?>> toolBarButtons = new ArrayList<>(); // 하위 컬렉션의 툴바 버튼 목록
    /**
     * No setter: only initializeSearchFields assigns it, and getQuickSearchField reads it through
     * that path.
     */
    @Setter(AccessLevel.NONE)
    protected HeaderField quickSearchField;             // 하위 컬렉션의 빠른 검색 필드
    protected FieldsSearchForm searchForm;              // 하위 컬렉션의 검색 폼
    /**
     * isEnableExport, isEnableImport and isSupportDataTransfer dereference this, so it must stay
     * non-null.
     */
    protected DataTransferConfig dataTransferConfig = new DataTransferConfig(DataManageType.NOT_SUPPORT);  // 하위 컬렉션의 데이터 전송 설정

    /**
     * Three states: null means filtering is on whenever search fields exist, true forces it on,
     * and false hides search fields and quick search.
     */
    protected Boolean filterEnabled;                    // 검색필터 사용 여부
    protected Boolean showActionField = true;           // 현재 사용자가 하위 컬렉션에 대한 쓰기 권한이 없을 때 눈 아이콘 버튼 표시 여부
    protected boolean enablePaging = true;              // 하위 컬렉션의 페이징 사용 여부
    protected Boolean filterCollapsed = true;           // 하위 컬렉션의 필터 초기 접기 상태 여부
    protected String appropriatePropertyName;           // 상위 엔티티를 제외한 하위 엔티티의 property name
    protected String[] excludeFields;                   // 하위 엔티티의 속성 중 제외할 필드
    /**
     * Reset to false by addSearchField, setSearchFields and clearSearchFields, and set to true
     * only by initializeSearchFields.
     */
    @Setter(AccessLevel.NONE)
    private Boolean searchFieldInitialized = false;     // 검색 필드 초기화 여부

    /**
     * <pre>
     * 이 클래스의 전체 데이터 레코드를 페이징된 형식으로 반환합니다. 이 메소드는 전체 레코드 목록과 현재 검색 형식에 기반하여 새로운 페이지를 생성합니다.
     * 이 메소드는 레코드를 페이징해야 할 때, 특히 레코드 수가 많은 경우에 유용합니다.
     * </pre>
     *
     * @return 현재 검색 형식에 기반한 CollectionRecord 객체의 페이지
     */
    public Page<CollectionRecord> getPage() {
        // searchForm must be set. The current records are wrapped as they are, without slicing,
        // together with the form's page index, page size, sort and total count. For example, page
        // 2 with size 10 and a total of 35 reports 4 pages, and its content is whatever is in
        // records.
        return new PageImpl(records, PageRequest.of(searchForm.getPage(), searchForm.getPageSize(), searchForm.getSort(null, null)), searchForm.getTotalCount());
    }

    public T withEntityClass(Class entityClass) {
        this.entityClass = entityClass;
        // Unchecked cast: it is correct only when T is the runtime class of this instance, and the
        // same holds for every with* method.
        return (T) this;
    }

    public T withMappedBy(Class mappedBy) {
        this.mappedBy = mappedBy;
        return (T) this;
    }

    public T withTargetEntity(Class targetEntity) {
        this.targetEntity = targetEntity;
        return (T) this;
    }

    public T withOperationType(CollectionFieldOperationType operationType) {
        this.operationType = operationType;
        return (T) this;
    }

    public void setHeaderFields(List<HeaderField> headerFields) {
        this.headerFields = headerFields;
        // The given list is stored and sorted in place, so it must be mutable, and any search
        // fields added earlier are replaced.
        initializeHeaderFields(); // 초기화
    }

    public T withHeaderFields(List<HeaderField> headerFields) {
        this.setHeaderFields(headerFields);
        return (T) this;
    }

    public T withRecords(List<CollectionRecord> records) {
        this.records = records;
        return (T) this;
    }

    public T withSearchForm(FieldsSearchForm searchForm) {
        this.searchForm = searchForm;
        return (T) this;
    }

    public T withTotalCount(int totalCount) {
        // Writes into the search form, so withSearchForm must be called first.
        this.searchForm.setTotalCount(totalCount);
        return (T) this;
    }

    public T addRecord(CollectionRecord record) {
        this.records.add(record);
        return (T) this;
    }

    public T addHeaderField(HeaderField headerField) {
        this.headerFields.add(headerField);
        // Every call re-sorts all headers and rebuilds all search fields, so search fields added
        // by hand before this call are discarded.
        initializeHeaderFields(); // 초기화
        return (T) this;
    }

    public void initializeHeaderFields() {
        // headerField를 order 순서대로 정렬하고, searchableFields 초기화
        Collections.sort(headerFields, Comparator.comparing(HeaderField::getOrder));
        this.headerFieldMap = null;
        clearSearchFields();

        // Header 필드에서 검색 가능하거나 정렬 가능한 필드만 검색 필드로 추가
        int fieldOrder = 0;

        for (HeaderField hf : CollectionUtils.emptyIfNull(headerFields)) {
            // ID columns never become search fields, even when marked searchable.
            if (hf.getField().getType().equals(PresentationFieldType.ID)){
                continue;
            }

            if (hf.isSearchable() || hf.isSortable()) {
                // Without useFilterAsString, the search field shares the header's Field instance,
                // so a value set through one is seen by the other.
                Field field = hf.getField();
                if (hf.isUseFilterAsString()) {
                    // Here the search field gets its own copy from cloneAsGeneralField instead of
                    // sharing the header's field.
                    field = hf.getField().cloneAsGeneralField();
                }
                addSearchField(
                        new HeaderField(fieldOrder++, field)
                                .withSearchable(hf.isSearchable())
                                .withSortable(hf.isSortable())
                                .withUseFilterAsString(hf.isUseFilterAsString())
                );
            }
        }
    }

    /**
     * Does its work only while the flag is false. It sorts the search list in place and picks the
     * first searchable STRING field in that order as the quick search field, or null if there is
     * none.
     */
    public void initializeSearchFields() {
        synchronized (searchFieldInitialized) {
            if (!searchFieldInitialized) {
                Collections.sort(this.searchFields, Comparator.comparing(HeaderField::getOrder));
                this.quickSearchField = null;

                // 검색 가능한 첫 문자열 필드를 빠른 검색 필드로 사용
                for (HeaderField hf : this.searchFields) {
                    if (hf.isSearchable() && hf.getField().getType().equals(PresentationFieldType.STRING)) {
                        this.quickSearchField = hf;
                        break;
                    }
                }

                this.searchFieldInitialized = true; // 초기화 완료 설정
            }
        }
    }

    public T addSearchField(HeaderField searchField) {
        // Duplicates are judged by HeaderField equality through contains, and the flag is reset
        // even when nothing is added.
        if (!searchFields.contains(searchField)) {
            searchFields.add(searchField);
        }
        searchFieldInitialized = false; // 초기화 필요 설정
        return (T) this;
    }

    public T withSearchFields(List<HeaderField> searchFields) {
        setSearchFields(searchFields);
        return (T) this;
    }

    public void setSearchFields(List<HeaderField> searchFields) {
        // The list is stored as given, and its sorting is deferred to the next read.
        this.searchFields = searchFields;
        searchFieldInitialized = false; // 초기화 필요 설정
    }

    public List<HeaderField> getSearchFields() {
        // Callers get a fresh empty list each time while filtering is off. Otherwise they get the
        // live internal list, so changes to it alter this field.
        if (this.isFilterDisabled()){//검색이 비활성화 된경우는 빈 목록을 리턴한다.
            return new ArrayList<>();
        }

        // Sorts and selects the quick search field lazily before the live list is returned.
        initializeSearchFields();
        return this.searchFields;
    }

    public boolean isFiltered() {
        // True as soon as one search field holds a non-blank value. It is always false while
        // filtering is off, because the list is then empty.
        for (HeaderField hf : CollectionUtils.emptyIfNull(getSearchFields())) {
            if (StringUtils.isNotBlank(hf.getField().getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 읽기 전용 필드 여부를 반환한다.
     *
     * @return 읽기 전용 필드 여부
     */
    @Override
    public boolean isReadOnly() {
        if (operationType == null) {
            return super.isReadOnly();
        } else {
            // Either the base flag or a read-only operation type makes the collection read-only.
            return super.isReadOnly() || operationType.isReadOnly();
        }
    }

    public boolean isEnableExport() {
        return dataTransferConfig.isEnableExport();
    }

    public boolean isEnableImport() {
        return dataTransferConfig.isEnableImport();
    }

    public boolean isSupportDataTransfer() {
        return isEnableExport() || isEnableImport();
    }

    @Override
    public Object getObjectValue() {
        // The collection has no scalar value, so the field itself is passed on as its value.
        return this;
    }

    @Override
    public Object getObjectInputValue() {
        return this;
    }

    /**
     * Input is ignored, since the content changes only through records, header fields and the
     * search form.
     */
    @Override
    public void setObjectInputValue(Object value) {
    }

    /**
     * The search form, transfer config and quick search field are deep-copied by serialization, so
     * they must be Serializable. Headers are copied through addHeaderField, which regenerates the
     * copy's search fields from the copied headers instead of copying searchFields.
     */
    @Override
    public T clone() {
        CollectionField<T> field = new CollectionField<>();

        field.entityClass = entityClass;
        field.mappedBy = mappedBy;
        field.targetEntity = targetEntity;
        field.operationType = operationType;
        field.viewType = viewType;
        field.addType = addType;
        field.supportDeleteAll = supportDeleteAll;
        field.parentId = parentId;
        field.viewLink = viewLink;
        field.searchForm = searchForm != null?SerializationUtils.clone(searchForm):null;
        field.filterEnabled = filterEnabled;
        field.showActionField = showActionField;
        field.enablePaging = enablePaging;
        field.dataTransferConfig = dataTransferConfig != null? SerializationUtils.clone(dataTransferConfig):null;
        field.quickSearchField = quickSearchField != null ? SerializationUtils.clone(quickSearchField) : null;
        field.appropriatePropertyName = appropriatePropertyName;

        if (CollectionUtils.isNotEmpty(headerFields)) {
            for (HeaderField headerField : headerFields) {
                // Each call rebuilds the copy's search fields and resets its flag, so the copy
                // recomputes its quick search field on first read.
                field.addHeaderField(SerializationUtils.clone(headerField));
            }
        }

        List<ToolbarButton<?>> buttons = new ArrayList<>();
        for (ToolbarButton<?> button : CollectionUtils.emptyIfNull(toolBarButtons)) {
            // Each button is cloned so that sorting or changes in the copy do not touch this
            // field's buttons.
            buttons.add((ToolbarButton<?>) button.clone());
        }

        field.setToolBarButtons(buttons);

        // The filled instance goes to the base-class clone(T) overload, whose result is returned.
        return super.clone((T) field);
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public T withFilterEnabled(Boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
        return (T) this;
    }

    /**
     * Returns the effective state, not the raw field, so bean readers never see null. For example,
     * a null filterEnabled with two search fields reads as true.
     */
    public Boolean getFilterEnabled() {
        return isFilterEnabled();
    }

    public boolean isFilterEnabled() {
        if (this.filterEnabled != null) {
            return filterEnabled;
        } else {
            // Cannot recurse: with filterEnabled null, isFilterDisabled is false, so
            // getSearchFields takes the initializing path.
            return CollectionUtils.isNotEmpty(getSearchFields());
        }
    }

    public boolean hasIdField() {
        // False for a null or empty header list. Otherwise true if any column has type ID.
        if (CollectionUtils.isEmpty(getHeaderFields()))
            return false;

        for (HeaderField headerField : getHeaderFields()) {
            if (headerField.getField().getType().equals(PresentationFieldType.ID)){
                return true;
            }
        }
        return false;
    }

    public T withShowActionField(Boolean showDetail) {
        this.showActionField = showDetail;
        return (T) this;
    }

    public T withToolBarButtons(List<ToolbarButton<?>> toolBarButtons) {
        setToolBarButtons(toolBarButtons);
        return (T) this;
    }

    public void setToolBarButtons(List<ToolbarButton<?>> toolBarButtons) {
        if (CollectionUtils.isNotEmpty(toolBarButtons)) {
            // A non-empty list is sorted in place by button order and kept as given.
            Collections.sort(toolBarButtons, Comparator.comparing(FormButton::getOrder));
            this.toolBarButtons = toolBarButtons;
        } else {
            // A null or empty argument empties the current list rather than replacing it.
            this.toolBarButtons.clear();
        }
    }

    public T addToolBarButtons(ToolbarButton<?>... buttons) {
        if (ArrayUtils.isNotEmpty(buttons)) {
            // Appended without sorting, so these buttons keep insertion order after the buttons
            // that were sorted earlier.
            toolBarButtons.addAll(Arrays.asList(buttons));
        }
        return (T) this;
    }

    public boolean isShowActionField() {
        // A null value counts as false.
        return BooleanUtils.toBoolean(showActionField);
    }

    /**
     * 하위 컬렉션의 컬럼 목록을 property name 을 키로 하는 map 으로 반환한다.
     *
     * @return 하위 컬렉션의 컬럼 목록
     */
    public Map<String, HeaderField> getHeaderFieldMap() {
        // Built once from the headers present at the first call, and it is rebuilt only after
        // initializeHeaderFields clears it. If two headers share a property name, the later one in
        // sorted order wins.
        if (this.headerFieldMap == null) {
            this.headerFieldMap = new HashMap<>();
            for (HeaderField headerField : headerFields) {
                this.headerFieldMap.put(headerField.getField().getPropertyName(), headerField);
            }
        }
        return headerFieldMap;
    }

    /**
     * 검색 값을 설정한다.
     *
     * @param propertyName 속성명
     * @param value        검색 값
     */
    public void setSearchValue(String propertyName, String value) {
        if (this.searchForm != null) {
            // The call is skipped silently when no search form exists or the property is not a
            // header column. The column's field type is passed along with the value.
            if (this.getHeaderFieldMap().containsKey(propertyName)) {
                HeaderField headerField = this.getHeaderFieldMap().get(propertyName);
                this.searchForm.setSearchValues(propertyName, value, headerField.getField().getType());
            }
        }
    }

    /**
     * 검색 값을 반환한다.
     *
     * @param propertyName 속성명
     * @return 검색 값
     */
    public String getSearchValue(String propertyName) {
        if (this.searchForm != null) {
            return this.searchForm.getSearchValue(propertyName);
        } else {
            // An empty string, not null, is returned when no search form exists.
            return "";
        }
    }

    public T withViewLink(String viewLink) {
        this.viewLink = viewLink;
        return (T) this;
    }

    public T withAddType(CollectionFieldAddType addType) {
        this.addType = addType;
        return (T) this;
    }

    public T withParentId(Object parentId) {
        this.parentId = parentId;
        return (T) this;
    }

    /**
     * 상위 엔티티의 id 를 문자열로 반환한다.
     *
     * @return 상위 엔티티의 id
     */
    public String getParentIdToString() {
        // Any id object is turned into a string with String.valueOf, and null stays null.
        return parentId != null ? String.valueOf(parentId) : null;
    }

    public Long getParentIdToLong() {
        // Parses the string form, so an id that is not a valid long throws NumberFormatException.
        // For example, 42 gives 42L.
        return getParentIdToString() != null ?
                Long.valueOf(getParentIdToString())
                : null;
    }

    /**
     * Copies into a caller-supplied instance. Cloned header and search fields are appended with
     * orders renumbered from 1. For example, headers with orders 5 and 9 arrive as 1 and 2.
     */
    public T clone(CollectionField<T> collectionField) {
        int i = 1;
        for (HeaderField hf : this.getHeaderFields()) {
            collectionField.addHeaderField(new HeaderField(i++, hf.getField().clone())
                    .withSearchable(hf.isSearchable())
                    .withSortable(hf.isSortable())
                    .withUseFilterAsString(hf.isUseFilterAsString()));
        }

        // The header additions above regenerated search fields in the target. They are replaced
        // here by copies of this field's own search list, which is empty when filtering is off.
        collectionField.clearSearchFields();
        i = 1;
        for (HeaderField hf : this.getSearchFields()) {
            collectionField.addSearchField(new HeaderField(i++, hf.getField().clone())
                    .withSearchable(hf.isSearchable())
                    .withSortable(hf.isSortable())
                    .withUseFilterAsString(hf.isUseFilterAsString()));
        }

        collectionField.setTargetEntity(this.getTargetEntity());
        collectionField.setShowActionField(this.showActionField);
        collectionField.setOperationType(this.getOperationType());
        collectionField.setViewType(this.getViewType());
        collectionField.setMappedBy(this.getMappedBy());
        collectionField.setFilterEnabled(this.filterEnabled);
        collectionField.setFilterCollapsed(this.getFilterCollapsed());
        collectionField.setEntityClass(this.getEntityClass());
        collectionField.setViewLink(this.getViewLink());
        collectionField.setAddType(this.getAddType());

        collectionField.setValue(this.getValue());
        collectionField.setHidden(this.isHidden());
        collectionField.setType(this.getType());
        collectionField.setPropertyName(this.getPropertyName());
        // The attributes map is copied one level deep: new map, same values.
        collectionField.setAttributes(new HashMap<>(this.attributes));
        collectionField.setErrorMessage(this.getErrorMessage());
        collectionField.setHelpText(this.getHelpText());
        collectionField.setName(this.getName());
        collectionField.setOrder(this.getOrder());
        collectionField.setOriginValue(this.getOriginValue());
        collectionField.setPlaceHolder(this.getPlaceHolder());
        // Copies the effective read-only flag, which includes a read-only operation type, into the
        // target's own flag.
        collectionField.setReadOnly(this.isReadOnly());
        collectionField.setRequired(this.isRequired());
        collectionField.setCssClass(this.getCssClass());
        collectionField.setDisplayValue(this.getDisplayValue());
        collectionField.setInputValue(this.getInputValue());

        // Forces the target to sort its search fields and pick its quick search field on first
        // read.
        collectionField.searchFieldInitialized = false;

        return (T) collectionField;
    }

    /**
     * Empties the list in place, so lists returned earlier by getSearchFields are emptied as well.
     */
    protected void clearSearchFields() {
        this.searchFieldInitialized = false;
        if (this.searchFields == null) {
            this.searchFields = new ArrayList<>();
        } else {
            this.searchFields.clear();
        }
    }

    /**
     * The header list is emptied in place, and the cached headerFieldMap is left as it is.
     */
    public void clearHeaderFields() {
        if (this.headerFields == null) {
            this.headerFields = new ArrayList<>();
        } else {
            this.headerFields.clear();
        }
        clearSearchFields();
    }

    public HeaderField getQuickSearchField() {
        if (this.isFilterDisabled()){
            return null;
        }

        // When the flag is already true but no quick search field was found, the initializer
        // returns at once, and the result stays null.
        if (this.quickSearchField == null || !this.searchFieldInitialized) {
            initializeSearchFields();
        }
        return quickSearchField;
    }

    public boolean isFilterDisabled() {
        // Only an explicit false disables filtering, while null leaves it undecided.
        return this.filterEnabled != null && !BooleanUtils.toBoolean(this.filterEnabled);
    }

    /**
     * Replaces the record list with one record per DTO, and a null list yields no records.
     */
    public void setAttributeCollectionRecords(List<AttributeDTO> dtos) {
        List<CollectionRecord> records = new ArrayList<>();

        for (AttributeDTO dto : CollectionUtils.emptyIfNull(dtos)) {
            records.add(createAttributeRecord(dto));
        }

        setRecords(records);
    }

    protected CollectionRecord createAttributeRecord(AttributeDTO dto) {
        String name = dto.getName();
        String value = dto.getValue();
        LocalDateTime createdAt = dto.getCreatedAt();
        // A null id becomes the text "null", not a null value.
        String id = String.valueOf(dto.getId());

        // Each record holds an id field and the columns name, value and createdAt, in that order.
        return new CollectionRecord()
                .addIdField(id)
                .addField("name", name)
                .addField("value", value)
                .addField("createdAt", createdAt);
    }

    public T withDataTransferConfig(DataTransferConfig dataTransferConfig) {
        this.dataTransferConfig = dataTransferConfig;
        return (T) this;
    }

    public T withViewType(CollectionFieldViewType viewType) {
        this.viewType = viewType;
        return (T) this;
    }

    public T withSupportDeleteAll(boolean supportDeleteAll) {
        this.supportDeleteAll = supportDeleteAll;
        return (T) this;
    }

    public T withEnablePaging(boolean enablePaging) {
        this.enablePaging = enablePaging;
        return (T) this;
    }

    /**
     * 하위 컬렉션에서 lazy loading 사용 여부를 설정한다.
     *
     * @param lazyLoad lazy loading 사용 여부
     * @return 하위 컬렉션
     */
    public T withLazyLoadOnSubCollection(boolean lazyLoad) {
        this.lazyLoadOnSubCollection = lazyLoad;
        return (T) this;
    }

    public T withFilterCollapsed(Boolean filterCollapsed) {
        this.filterCollapsed = filterCollapsed;
        return (T) this;
    }

    @Override
    public void addProperty(String key, Object value) {
        // Stored in the properties map inherited from the base class.
        properties.put(key, value);
    }

    /**
     * 전체 선택 삭제 지원 여부를 반환한다.
     *
     * @return 전체 선택 삭제 지원 여부
     */
    public boolean isSupportDeleteAll() {
        // Being read-only overrides supportDeleteAll and always yields false.
        return !this.isReadOnly() && this.supportDeleteAll;
    }

    public boolean isEmpty() {
        // True for both a null and an empty record list.
        return CollectionUtils.isEmpty(records);
    }

    /**
     * 하위 컬렉션의 레코드 목록을 초기화한다.
     *
     * @return 하위 컬렉션
     */
    public CollectionField clearRecords() {
        if (CollectionUtils.isNotEmpty(this.records)) {
            // Cleared in place, so a list handed in through withRecords or setRecords is emptied
            // for its caller too.
            this.records.clear();
        }

        return this;
    }

    public String getAppropriatePropertyName() {
        // Falls back to the field's own property name only when the value is null. An empty string
        // is returned as it is.
        return StringUtils.defaultString(appropriatePropertyName, this.getPropertyName());
    }

}
