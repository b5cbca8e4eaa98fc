/*
 * Holds the presentation metadata for one entity class: list header fields, the edit form, a
 * create form split into steps, action types, transfer flags and custom-field settings. Instances
 * are built through chained with-methods, and setEntityForm(form, steps) derives the create form
 * from the edit form. The override and merge methods keep header fields, edit form and create form
 * in step by editing all three for each property. A static map keyed by class name records
 * custom-field support for every instance. Custom-field property maps and enumeration keys are
 * built on first request and cached, so later changes to their sources are not seen until the
 * cache is reset.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.annotation.AdditionalAttribute;
import io.lanrara.common.presentation.component.EntityCreateForm;
import io.lanrara.common.presentation.component.EntityCreateStep;
import io.lanrara.common.presentation.component.EntityForm;
import io.lanrara.common.presentation.component.FieldGroup;
import io.lanrara.common.presentation.component.Tab;
import io.lanrara.common.presentation.component.field.CollectionField;
import io.lanrara.common.presentation.component.field.DateField;
import io.lanrara.common.presentation.component.field.DateTimeField;
import io.lanrara.common.presentation.component.field.EnumerationField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.field.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.MaskingType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.transformer.dto.EvictCacheDTO;
import io.lanrara.common.transformer.dto.RestrictOnDeleteDTO;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Implements Serializable, but the static CUSTOM_FIELD_ENABLED map is never part of an instance's
 * serialized state, because static fields are not serialized.
 */
public class EntityMetadata implements Serializable {
    /**
     * custom field support, by entity class name
     */
    private static final Map<String, Boolean> CUSTOM_FIELD_ENABLED = new ConcurrentHashMap<>(1000);

    protected String cacheKey;
    /**
     * java class for entity
     */
    protected String className;

    protected String serviceId;
    /**
     * export, import support
     */
    protected DataTransferConfig dataTransferConfig = new DataTransferConfig(DataManageType.NOT_SUPPORT);
    /**
     * allow to delete all
     */
    protected boolean supportDeleteAll;
    /**
     * enable comment
     */
    protected boolean supportComment;
    /**
     * enable modify all
     */
    protected boolean supportModifyAll;
    /**
     * mass index service
     */
    protected String massIndexer;
    /**
     * mass index, reindex entity class
     */
    protected String massIndexEntityClassName;

    /**
     * May be null; setEnableCreateOnList treats null and empty the same and replaces the array
     * instead of editing it in place.
     */
    protected MainActionType[] mainActionTypes;
    /**
     * form action
     */
    protected FormActionType[] entityFormActionTypes;
    /**
     * entity class attributes
     */
    protected Map<String, String[]> attributes = new HashMap<>();
    /**
     * restrict on delete settings
     */
    protected List<RestrictOnDeleteDTO> restrictOnDeletes = new ArrayList<>();
    /**
     * cache regions on merge
     */
    protected Map<String, EvictCacheDTO> evictCacheRegionOnMerge = new HashMap<>();
    /**
     * list header fields
     */
    protected List<HeaderField> headerFields = new ArrayList<>();
    /**
     * entity datas, tabs
     */
    protected EntityForm entityForm;
    /**
     * entity create form data
     */
    protected EntityCreateForm entityCreateForm;
    /**
     * enumerable key on an entity
     */
    protected Set<String> enumerationKeys;
    /**
     * exportable fields
     */
    protected DataTransferProperties exportableFields;
    /**
     * importable fields
     */
    protected DataTransferProperties importableFields;
    /**
     * fields for modify all
     */
    protected List<Field<?, ?>> modifyAllFields = new ArrayList<>();
    /**
     * entity support custom field
     */
    protected boolean supportCustomField;
    /**
     * custom field property
     */
    protected String customFieldProperty;
    /**
     * custom field parent id property
     */
    protected String customFieldParentId;
    /**
     * use simple custom field input
     */
    protected boolean simpleCustomField;
    /**
     * custom field property names
     */
    protected List<String> customFieldPropertyNames = new ArrayList<>();
    /**
     * custom field header names
     */
    protected List<String> customFieldHeaderNames = new ArrayList<>();
    /**
     * header field custom field property
     */
    protected Map<String, String> customFieldHeaderProperties;
    /**
     * fields custom field property
     */
    protected Map<String, String> customFieldProperties;
    /**
     * import csv example
     */
    protected String sampleCsv;

    /**
     * activeHistory and hiddenHistory start false while revisionHistory starts true; each changes
     * only through its with- or set- method.
     */
    protected boolean activeHistory = false;

    protected boolean hiddenHistory = false;

    protected boolean revisionHistory = true;

    /**
     * Like the other with-methods, this returns the same instance so configuration calls can be
     * chained.
     */
    public EntityMetadata withActiveHistory(boolean activeHistory) {
        this.activeHistory = activeHistory;
        return this;
    }

    public EntityMetadata withRevisionHistory(boolean revisionHistory) {
        this.revisionHistory = revisionHistory;
        return this;
    }

    /**
     * The three transfer flags delegate to dataTransferConfig, which starts as a NOT_SUPPORT
     * config, so it must stay non-null after withDataTransferConfig or setDataTransferConfig.
     */
    public boolean isEnableTransfer() {
        return dataTransferConfig.isEnableTransfer();
    }

    public boolean isEnableExport() {
        return dataTransferConfig.isEnableExport();
    }

    public boolean isEnableImport() {
        return dataTransferConfig.isEnableImport();
    }

    /**
     * Deduplicates by property name: the first header for a name is kept and later ones are
     * dropped without notice. It does not sort, so callers run sortHeaderFields afterwards when
     * order matters.
     */
    public EntityMetadata addHeaderField(HeaderField headerField) {
        if (CollectionUtils.isNotEmpty(headerFields)) {
            for (HeaderField hf : headerFields) {
                if (hf.isEqualPropertyName(headerField.getPropertyName())) {
                    return this;
                }
            }
        }

        headerFields.add(headerField);

        return this;
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too; Collections.sort is
     * stable, so headers with equal order keep their insertion order.
     */
    public void setHeaderFields(List<HeaderField> headerFields) {
        this.headerFields = headerFields;
        Collections.sort(headerFields, Comparator.comparing(HeaderField::getOrder));
    }

    public EntityMetadata withClassName(String className) {
        this.className = className;
        return this;
    }

    public EntityMetadata withDataTransferConfig(DataTransferConfig dataTransferConfig) {
        this.dataTransferConfig = dataTransferConfig;
        return this;
    }

    public EntityMetadata withMainActionTypes(MainActionType[] mainActionTypes) {
        this.mainActionTypes = mainActionTypes;
        return this;
    }

    public EntityMetadata withEntityFormActionTypes(FormActionType[] entityFormActionTypes) {
        this.entityFormActionTypes = entityFormActionTypes;
        return this;
    }

    public EntityMetadata withAttributes(Map<String, String[]> attributes) {
        this.attributes = attributes;
        return this;
    }

    public EntityMetadata withRestrictOnDeletes(List<RestrictOnDeleteDTO> restrictOnDeletes) {
        this.restrictOnDeletes = restrictOnDeletes;
        return this;
    }

    public EntityMetadata withEvictCacheRegionOnMerge(Map<String, EvictCacheDTO> evictCacheRegionOnMerge) {
        this.evictCacheRegionOnMerge = evictCacheRegionOnMerge;
        return this;
    }

    public EntityMetadata withHeaderFields(List<HeaderField> headerFields) {
        setHeaderFields(headerFields);
        return this;
    }

    public EntityMetadata withEntityForm(EntityForm entityForm) {
        this.entityForm = entityForm;
        return this;
    }

    public EntityMetadata withCreateForm(EntityCreateForm createForm) {
        this.entityCreateForm = createForm;
        return this;
    }

    public EntityMetadata withSupportDeleteAll(boolean supportDeleteAll) {
        this.supportDeleteAll = supportDeleteAll;
        return this;
    }

    /**
     * Custom fields count as supported only when both the property and the parent id are
     * non-empty. The result is stored in the shared static map under the current className, so
     * withClassName must run first; a null className fails because ConcurrentHashMap rejects null
     * keys. A later call overwrites the entry for the same class.
     */
    public EntityMetadata withCustomField(String customFieldProperty, String customFieldParentId, boolean simpleCustomField) {
        this.customFieldProperty = customFieldProperty;
        this.customFieldParentId = customFieldParentId;
        this.simpleCustomField = simpleCustomField;
        this.supportCustomField = StringUtils.isNotEmpty(customFieldProperty) && StringUtils.isNotEmpty(customFieldParentId);
        CUSTOM_FIELD_ENABLED.put(className, supportCustomField);
        return this;
    }

    /**
     * Requires entityForm to be set; only edit-form field names count.
     */
    public boolean hasField(String propertyName) {
        return this.entityForm.getFields().containsKey(propertyName);
    }

    /**
     * Returns a clone, so callers can change the result without touching the stored form. A name
     * that is not present yields null.
     */
    public Field<?, ?> getField(String propertyName) {
        if (this.entityForm.getFields().containsKey(propertyName)) {
            return this.entityForm.getFields().get(propertyName).clone();
        }
        return null;
    }

    /**
     * Results follow argument order, and each is a clone from getField. Unknown names are skipped,
     * so asking for three names of which one is missing returns two fields.
     */
    public List<Field<?, ?>> getFields(String... propertyNames) {
        if (ArrayUtils.isEmpty(propertyNames)) {
            return new ArrayList<>();
        }
        List<Field<?, ?>> fields = new ArrayList<>();
        for (String propertyName : propertyNames) {
            Field<?, ?> field = getField(propertyName);
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * set new entity form
     */
    public void setEntityForm(EntityForm entityForm, Map<String, EntityCreateStep> entityCreateSteps) {
        setEntityForm(entityForm);

        // The create form takes the edit form's title, validations and assigned entity class.
        EntityCreateForm entityCreateForm = new EntityCreateForm(entityForm.getTitle())
                .withValidations(entityForm.getValidations())
                .withAssignedEntityClass(entityForm.getAssignedEntityClass());

        // LinkedHashMap keeps the edit form's field order. Fields are cloned so the create form
        // can be changed without altering the edit form.
        Map<String, Field<?, ?>> fields = new LinkedHashMap<>();
        for (String fieldName : entityForm.getFields().keySet()) {
            // Collection fields never appear in the derived create form.
            if (!(entityForm.getFields().get(fieldName) instanceof CollectionField)) {
                fields.put(fieldName, entityForm.getFields().get(fieldName).clone());
            }
        }
        entityCreateForm.withFields(fields);

        // Given steps take precedence over the default single step built below.
        if (MapUtils.isNotEmpty(entityCreateSteps)) {
            // This removes an entry from the caller's map. With keys Create and Details only
            // Details is used; a lone Create step is kept.
            if (entityCreateSteps.size() > 1) {
                entityCreateSteps.remove("Create");
            }
            // Steps are added in the map's iteration order.
            entityCreateForm.addEntityCreateStep(entityCreateSteps.values().toArray(new EntityCreateStep[0]));
        } else if (MapUtils.isNotEmpty(fields)) {
            EntityCreateStep step = new EntityCreateStep(1, null, null, true);
            fields.forEach((key, value) -> step.addFieldName(value.getOrder(), key));
            entityCreateForm.addEntityCreateStep(step);
        }

        this.entityCreateForm = entityCreateForm;
    }

    /**
     * Hands out a clone so callers cannot change the stored create form; internal methods use the
     * field directly and edit the live form.
     */
    public EntityCreateForm getEntityCreateForm() {
        if (entityCreateForm == null) {
            return null;
        }
        try {
            // Returns null both when no create form is set and when cloning fails, after printing
            // the stack trace, so callers must handle null.
            return this.entityCreateForm.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * field metadata override
     */
    public void overrideFieldMetadata(Field<?, ?>... fields) {
        if (ArrayUtils.isNotEmpty(fields)) {
            // Keyed by property name, so if two arguments share a name the later clone wins.
            Map<String, Field<?, ?>> fieldMap = new HashMap<>();
            for (Field<?, ?> field : fields) {
                fieldMap.put(field.getPropertyName(), field.clone());
            }

            for (HeaderField headerField : CollectionUtils.emptyIfNull(getHeaderFields())) {
                String propertyName = headerField.getField().getPropertyName();
                if (fieldMap.containsKey(propertyName)) {
                    // Header fields and the create form are handed the same clone from fieldMap
                    // for a given property.
                    headerField.overrideField(fieldMap.get(propertyName));
                }
            }

            if (entityForm != null) {
                // The edit form receives the caller's fields as passed, not the clones in
                // fieldMap.
                entityForm.overrideFields(fields);
            }

            if (entityCreateForm != null) {
                for (String propertyName : fieldMap.keySet()) {
                    // Only properties already in the create form are replaced.
                    if (entityCreateForm.getFields().containsKey(propertyName)) {
                        entityCreateForm.getFields().put(propertyName, fieldMap.get(propertyName));
                    }
                }
            }
        }
    }

    public EntityMetadata withMassIndexer(String massIndexer) {
        this.massIndexer = massIndexer;
        return this;
    }

    public EntityMetadata withMassIndexEntityClassName(String massIndexEntityClassName) {
        this.massIndexEntityClassName = massIndexEntityClassName;
        return this;
    }

    /**
     * Needed after addHeaderField or direct edits to the list from getHeaderFields, which do not
     * sort.
     */
    public void sortHeaderFields() {
        Collections.sort(headerFields, Comparator.comparing(HeaderField::getOrder));
    }

    /**
     * Duplicates are allowed here; the maps built from this list merge them.
     */
    public EntityMetadata addCustomFieldPropertyName(String propertyName) {
        customFieldPropertyNames.add(propertyName);
        return this;
    }

    public EntityMetadata addCustomFieldHeaderName(String propertyName) {
        customFieldHeaderNames.add(propertyName);
        return this;
    }

    /**
     * Built once on first call, mapping each stored name to the part after the CUSTOM_FIELD||
     * marker as returned by StringUtil.subStringAfter. Names added after that first call are not
     * reflected, because the cached map is reused. The merge function keeps the later value when a
     * name repeats.
     */
    public Map<String, String> getCustomFieldProperties() {
        if (customFieldProperties == null) {
            customFieldProperties = customFieldPropertyNames.stream().collect(Collectors.toMap(s -> s,
                    s -> StringUtil.subStringAfter(s, "CUSTOM_FIELD||"), (a, b) -> b));
        }
        return customFieldProperties;
    }

    /**
     * Same lazy, cached construction as getCustomFieldProperties, but over the header names list.
     */
    public Map<String, String> getCustomFieldHeaderProperties() {
        if (customFieldHeaderProperties == null) {
            customFieldHeaderProperties = customFieldHeaderNames.stream().collect(Collectors.toMap(s -> s,
                    s -> StringUtil.subStringAfter(s, "CUSTOM_FIELD||"), (a, b) -> b));
        }
        return customFieldHeaderProperties;
    }

    /**
     * Built once from the edit form: each EnumerationField with custom option data contributes its
     * enumeration key, and the Set removes repeats. Later overrides that change a field's key are
     * not seen unless setEnumerationKeys(null) clears the cache. Requires entityForm to be set on
     * first call.
     */
    public Set<String> getEnumerationKeys() {
        if (enumerationKeys == null) {
            enumerationKeys = new HashSet<>();

            for (Field<?, ?> field : getEntityForm().getFields().values()) {
                if (field instanceof EnumerationField && ((EnumerationField) field).isCustomOptionData()) {
                    enumerationKeys.add(((EnumerationField) field).getEnumerationKey());
                }
            }
        }
        return enumerationKeys;
    }

    /**
     * Returns null for a class never registered through withCustomField, which keeps unknown apart
     * from false. className must be non-null, because ConcurrentHashMap.containsKey rejects null.
     */
    public static Boolean isCustomFieldEnabled(String className) {
        if (CUSTOM_FIELD_ENABLED.containsKey(className)) {
            return CUSTOM_FIELD_ENABLED.get(className);
        }
        return null;
    }

    public EntityMetadata withCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public EntityMetadata withHiddenHistory(boolean hiddenHistory) {
        this.hiddenHistory = hiddenHistory;
        return this;
    }

    /**
     * Builds a fresh list in current header order on every call, so contains checks on it cost a
     * full pass each time.
     */
    public List<String> getHeaderFieldNames() {
        List<String> propertyNames = new ArrayList<>();

        for (HeaderField headerField : getHeaderFields()) {
            String propertyName = headerField.getPropertyName();
            propertyNames.add(propertyName);
        }

        return propertyNames;
    }

    /**
     * Applies per-property overrides to the edit form, header fields and create form. For any
     * property found in the edit form, entityForm and entityCreateForm must both be non-null, and
     * each data entry must supply non-null create-form and modifiable-type values. A null or empty
     * Boolean, string or collection in the override means the existing setting is left unchanged.
     */
    public void setOverrideFieldMetadata(OverrideFieldMetadata metadata, boolean fixSearchDate) {
        if (metadata != null && !metadata.isEmpty()) {
            for (FieldMetadata data : metadata.getData().values()) {
                String propertyName = data.getPropertyName();
                // Overrides cannot add fields; properties unknown to the edit form are skipped.
                if (!getEntityForm().getFields().containsKey(propertyName)) {
                    continue;
                }
                // The live edit-form field is changed in place until it may be replaced by a clone
                // in the header branch.
                Field field = entityForm.getFields().get(propertyName);

                // exclude
                if (data.isExclude()) {
                    removeHeaderFields(propertyName);
                    removeCreateFormFields(propertyName);
                    entityForm.getFields().remove(propertyName);
                    continue;
                }

                // override basic datas
                if (StringUtils.isNotEmpty(data.getName())) {
                    field.setName(data.getName());
                }

                // removeHelpText takes precedence: help text is cleared even if a replacement text
                // is also given.
                if (data.isRemoveHelpText()) {
                    field.setHelpText("");
                } else if (StringUtils.isNotEmpty(data.getHelpText())) {
                    field.setHelpText(data.getHelpText());
                }

                if (data.getHidden() != null) {
                    field.setHidden(data.getHidden());
                }

                if (data.getReadOnly() != null) {
                    field.setReadOnly(data.getReadOnly());
                }

                if (data.getRequired() != null) {
                    field.setRequired(data.getRequired());
                }

                if (data.getOrder() != null) {
                    field.setOrder(data.getOrder());
                }

                if (data.getSupportModifyAll() != null) {
                    field.setSupportModifyAll(data.getSupportModifyAll());
                }

                // NOT_SET counts as no change. The padding goes through NumberUtil.getInteger with
                // 1 as its second argument.
                if (data.getMaskingType() != null && !data.getMaskingType().equals(MaskingType.NOT_SET)) {
                    field.setMaskingType(data.getMaskingType());
                    field.setMaskingPadding(NumberUtil.getInteger(data.getMaskingPadding(), 1));
                }

                // NONE means keep the field's current modifiable type.
                if (!data.getModifiableType().equals(ModifiableType.NONE)) {
                    field.setModifiableType(data.getModifiableType());
                }

                // Ignored for non-enumeration fields. Each part of the config falls back to the
                // field's current value when the override leaves it empty or blank.
                if (data.getEnumeration() != null && field instanceof EnumerationField) {
                    EnumerationData enumerationData = data.getEnumeration();
                    EnumerationField enumerationField = (EnumerationField) field;
                    LinkedHashMap<String, String> options = MapUtils.isNotEmpty(enumerationData.getOptions()) ? enumerationData.getOptions() : enumerationField.getOptions();
                    String[] values = ArrayUtils.isNotEmpty(enumerationData.getValues()) ? enumerationData.getValues() : enumerationField.getExplicitOptions();
                    // The field's enum class is passed on by name.
                    String enumType = StringUtils.defaultIfBlank(enumerationData.getEnumType(), enumerationField.getEnumType() != null ? enumerationField.getEnumType().getName() : null);
                    // Fallback to the field's enumeration key happens only when the field has no
                    // enum type, so for an enum-backed field the key stays null unless the
                    // override supplies one.
                    String customOptionKey = StringUtils.defaultIfBlank(enumerationData.getCustomOptionKey(), enumerationField.getEnumType() == null ? enumerationField.getEnumerationKey() : null);

                    enumerationField.addEnumerationFieldConfig(options, values, enumType, customOptionKey);
                }

                // set header field data
                if (data.getHeaderField() != null) {
                    HeaderFieldData headerFieldData = data.getHeaderField();

                    // An existing header is updated or removed; otherwise one may be created.
                    if (getHeaderFieldNames().contains(propertyName)) {
                        HeaderField headerField;
                        ListIterator<HeaderField> iterator = headerFields.listIterator();

                        while (iterator.hasNext()) {
                            headerField = iterator.next();

                            if (!headerField.isEqualPropertyName(propertyName)) {
                                continue;
                            }

                            // header field remove or override
                            if (headerFieldData.getShowGrid() != null && !headerFieldData.getShowGrid()) {
                                iterator.remove();
                            } else {
                                if (headerFieldData.getSearchable() != null) {
                                    headerField.setSearchable(headerFieldData.getSearchable());
                                }

                                if (headerFieldData.getSortable() != null) {
                                    headerField.setSortable(headerFieldData.getSortable());
                                }

                                if (headerFieldData.getUseFilterAsString() != null) {
                                    headerField.setUseFilterAsString(headerFieldData.getUseFilterAsString());
                                }

                                if (headerFieldData.getOrder() != null) {
                                    headerField.setOrder(headerFieldData.getOrder());
                                }

                                // With fixSearchDate the header gets a date-only copy with its
                                // value cleared, while the edit form keeps the date-time field.
                                if (field instanceof DateTimeField && fixSearchDate) {
                                    DateField dateField = ((DateTimeField) field).cloneAsDateField().withValue(null);
                                    headerField.setField(dateField);
                                } else {
                                    // Reassigning field means this value-cleared clone is what
                                    // later goes into the create form and back into the edit form
                                    // at the end of the loop.
                                    field = field.clone().withValue(null);
                                    headerField.setField(field);
                                }

                                iterator.set(headerField);
                            }

                            // Only the first header with the matching property name is handled.
                            break;
                        }
                    } else if (BooleanUtils.toBoolean(headerFieldData.getShowGrid())) { // create new
                        HeaderField headerField = new HeaderField(NumberUtil.getInteger(headerFieldData.getOrder(), 1000), field);
                        headerField.setSearchable(headerFieldData.getSearchable());
                        headerField.setSortable(headerFieldData.getSortable());
                        headerField.setUseFilterAsString(headerFieldData.getUseFilterAsString());

                        addHeaderField(headerField);
                    }

                    // Re-sorts after any header change, because order values may have changed.
                    sortHeaderFields();
                } else if (getHeaderFieldNames().contains(propertyName)) {
                    for (HeaderField headerField : headerFields) {
                        if (headerField.isEqualPropertyName(propertyName)) {
                            headerField.setField(field);
                        }
                    }
                }

                // create form
                if (!data.getCreateForm().getType().equals(CreateFormType.NOT_SET)) {
                    CreateFormData formData = data.getCreateForm();

                    // Steps are visited in order. A step holding the field under another title
                    // loses it, and the first step whose title matches is updated, gains the field
                    // if needed, and ends the loop. For example, with steps Basic then Contact and
                    // field email in Basic, a Contact override removes email from Basic and adds
                    // it to Contact.
                    if (entityCreateForm.getFields().containsKey(propertyName)) {
                        for (EntityCreateStep step : entityCreateForm.getSteps()) {
                            if (step.getFieldNames().contains(propertyName)) {
                                if (step.getTitle().equals(formData.getTitle())) {
                                    step.setOrder(formData.getOrder());
                                    step.setRequired(formData.isRequired());
                                    step.setSubTitle(formData.getSubTitle());
                                    break;
                                }

                                step.removeField(propertyName);
                            } else {
                                if (step.getTitle().equals(formData.getTitle())) {
                                    step.setOrder(formData.getOrder());
                                    step.setRequired(formData.isRequired());
                                    step.setSubTitle(formData.getSubTitle());
                                    step.addFieldName(field.getOrder(), propertyName);
                                    break;
                                }
                            }
                        }
                    } else { // add field to create form
                        // A field new to the create form joins the first step with a matching
                        // title.
                        boolean added = false;
                        for (EntityCreateStep step : entityCreateForm.getSteps()) {
                            if (step.getTitle().equals(formData.getTitle())) {
                                step.addFieldName(field.getOrder(), propertyName);
                                step.setOrder(formData.getOrder());
                                step.setRequired(formData.isRequired());
                                step.setSubTitle(formData.getSubTitle());
                                added = true;
                                break;
                            }
                        }
                        if (!added) {
                            // Otherwise a new step is inserted at index formData.getOrder(), which
                            // must lie between 0 and the current step count, or List.add throws
                            // IndexOutOfBoundsException; sortSteps then reorders.
                            entityCreateForm.getSteps().add(formData.getOrder(), formData.createStep().addFieldName(field.getOrder(), propertyName));
                        }
                    }
                    // The create form and the edit form now share the same field object for this
                    // property.
                    entityCreateForm.getFields().put(propertyName, field);
                    entityCreateForm.sortSteps();
                } else {
                    // Without a create-form override, an existing create-form entry is refreshed
                    // so it sees the overrides; fields not already present are not added.
                    if (entityCreateForm.getFields().containsKey(propertyName)) {
                        entityCreateForm.getFields().put(propertyName, field);
                    }
                }

                // Writes back the possibly replaced field so the edit form holds the same object
                // the header and create form received.
                entityForm.getFields().put(propertyName, field);
            }
        }
    }

    /**
     * Requires entityCreateForm to be set. A property is dropped from the field map and from every
     * step's name list, but only when the map contains it.
     */
    private void removeCreateFormFields(String... propertyNames) {
        if (ArrayUtils.isNotEmpty(propertyNames)) {
            for (String propertyName : propertyNames) {
                if (entityCreateForm.getFields().containsKey(propertyName)) {
                    entityCreateForm.getFields().remove(propertyName);

                    entityCreateForm.getSteps().stream().forEach(s -> {
                        if (s.getFieldNames().contains(propertyName)) {
                            s.getFieldNames().remove(propertyName);
                        }
                    });
                }
            }
        }
    }

    /**
     * Each removal rebuilds the list without the property and installs it through setHeaderFields,
     * which re-sorts it. The list object is replaced, so references obtained earlier from
     * getHeaderFields keep the old contents.
     */
    public void removeHeaderFields(String... propertyNames) {
        if (ArrayUtils.isNotEmpty(propertyNames)) {
            for (String propertyName : propertyNames) {
                if (getHeaderFieldNames().contains(propertyName)) {
                    List<HeaderField> fields = new ArrayList<>();

                    for (HeaderField headerField : getHeaderFields()) {
                        if (!headerField.getPropertyName().equals(propertyName)) {
                            fields.add(headerField);
                        }
                    }
                    setHeaderFields(fields);
                }
            }
        }
    }

    /**
     * Merges steps into the live create form, which must be set. A null form or one with no steps
     * changes nothing.
     */
    public void mergeCreateForm(EntityCreateForm addedCreateForm) {
        if (addedCreateForm == null || addedCreateForm.getStepCount() == 0) {
            return;
        }

        for (EntityCreateStep step : addedCreateForm.getSteps()) {
            EntityCreateStep oldStep = null;
            for (EntityCreateStep s : entityCreateForm.getSteps()) {
                // StringUtils.equals matches titles null-safely, so two steps with null titles
                // count as the same step.
                if (StringUtils.equals(step.getTitle(), s.getTitle())) {
                    oldStep = s;
                    break;
                }
            }

            if (oldStep != null) {
                // Only names absent from the matching step are added; the duplicate check looks
                // only at that step's names. Each added name must have a field in the incoming
                // form's field map, because its order is read.
                for (String fieldName : step.getFieldNames()) {
                    boolean duplicated = false;

                    for (String name : oldStep.getFieldNames()) {
                        if (fieldName.equals(name)) {
                            duplicated = true;
                            break;
                        }
                    }

                    if (!duplicated) {
                        Field field = addedCreateForm.getFields().get(fieldName);
                        oldStep.addFieldName(field.getOrder(), fieldName);
                        entityCreateForm.getFields().put(fieldName, field);
                    }
                }
            } else {
                // Unmatched steps are appended as the same step object, and their fields are
                // copied by name from the incoming form.
                entityCreateForm.addEntityCreateStep(step);
                for (String fieldName : step.getFieldNames()) {
                    entityCreateForm.getFields().put(fieldName, addedCreateForm.getFields().get(fieldName));
                }
            }
        }

        entityCreateForm.sortSteps();
    }

    /**
     * Requires addedMetadata and this edit form to be non-null. The edit form is merged first,
     * then the create form.
     */
    public void mergeEntityMetadata(EntityMetadata addedMetadata) {
        EntityForm addedEntityForm = addedMetadata.getEntityForm();

        entityForm.mergeEntityForm(addedEntityForm);

        // The getter returns a clone, or null if the incoming metadata has no create form or
        // cloning fails, in which case mergeCreateForm does nothing.
        mergeCreateForm(addedMetadata.getEntityCreateForm());

        if (addedMetadata.getHeaderFields() != null) {
            for (HeaderField headerField : addedMetadata.getHeaderFields()) {
                // Names are recomputed on every pass, so if the incoming list repeats a name only
                // its first header is added. Headers are added as the incoming objects themselves.
                if (!getHeaderFieldNames().contains(headerField.getPropertyName())) {
                    getHeaderFields().add(headerField);
                }
            }
            sortHeaderFields();
        }
    }

    /**
     * Searches tabs, then field groups, then fields, and returns the first tab holding the
     * property. It returns null when there is no edit form, no tabs or no match; field property
     * names must be non-null.
     */
    public Tab getTabInField(String propertyName) {
        if (entityForm == null || CollectionUtils.isEmpty(entityForm.getTabs())) {
            return null;
        }

        for (Tab tab : entityForm.getTabs()) {
            for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(tab.getFieldGroups())) {
                for (Field field : CollectionUtils.emptyIfNull(fieldGroup.getFields())) {
                    if (field.getPropertyName().equals(propertyName)) {
                        return tab;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as getTabInField but returns the enclosing field group.
     */
    public FieldGroup getFieldGroupInField(String propertyName) {
        if (entityForm == null || CollectionUtils.isEmpty(entityForm.getTabs())) {
            return null;
        }

        for (Tab tab : entityForm.getTabs()) {
            for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(tab.getFieldGroups())) {
                for (Field field : CollectionUtils.emptyIfNull(fieldGroup.getFields())) {
                    if (field.getPropertyName().equals(propertyName)) {
                        return fieldGroup;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Requires entityForm. Masking is delegated to the field; unknown properties return the
     * display value unchanged.
     */
    public String getMaskedValue(String propertyName, String displayValue) {
        if (entityForm.getFields().containsKey(propertyName)) {
            return entityForm.getFields().get(propertyName).getMaskedValue(displayValue);
        }

        return displayValue;
    }

    /**
     * Keeps annotation order. A repeated key takes the later value but stays at the position where
     * it first appeared, as LinkedHashMap re-puts do not reorder.
     */
    public static LinkedHashMap<String, String[]> getAttributes(AdditionalAttribute[] attributes) {
        LinkedHashMap<String, String[]> map = new LinkedHashMap<>();
        if (ArrayUtils.isNotEmpty(attributes)) {
            for (AdditionalAttribute attribute : attributes) {
                map.put(attribute.key(), attribute.value());
            }
        }
        return map;
    }

    /**
     * Keeps only the first value of each attribute; an attribute with an empty value array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static LinkedHashMap<String, String> getSingleAttributes(AdditionalAttribute[] attributes) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (ArrayUtils.isNotEmpty(attributes)) {
            for (AdditionalAttribute attribute : attributes) {
                map.put(attribute.key(), attribute.value()[0]);
            }
        }
        return map;
    }

    public void setEnableCreateOnList() {
    	 /*
            add to main action on list page
         */
        List<MainActionType> list = new ArrayList<>();
        MainActionType[] actionTypes = getMainActionTypes();
        if (ArrayUtils.isNotEmpty(actionTypes)) {
            list.addAll(Arrays.asList(actionTypes));
        }
        // Removes only the first NONE entry. For example, null or [NONE] becomes [ADD], and [ADD]
        // stays as it was.
        if(list.contains(MainActionType.NONE)) {
        	list.remove(MainActionType.NONE);
        }
        if(!list.contains(MainActionType.ADD)) {
        	list.add(MainActionType.ADD);
        }
        setMainActionTypes(list.toArray(new MainActionType[0]));
    }

    public EntityMetadata withSupportModifyAll(boolean supportModifyAll) {
        this.supportModifyAll = supportModifyAll;
        return this;
    }

    public EntityMetadata withModifyAllFields(List<Field<?, ?>> modifyAllFields) {
        this.modifyAllFields = modifyAllFields;
        return this;
    }

    /**
     * Appends to the current list, which must be mutable; a list given to withModifyAllFields or
     * setModifyAllFields could be fixed-size.
     */
    public EntityMetadata addModifyAllFields(Field<?, ?>... fields) {
        this.modifyAllFields.addAll(Arrays.asList(fields));
        return this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getClassName() {
        return className;
    }

    public String getServiceId() {
        return serviceId;
    }

    public DataTransferConfig getDataTransferConfig() {
        return dataTransferConfig;
    }

    public boolean isSupportDeleteAll() {
        return supportDeleteAll;
    }

    public boolean isSupportComment() {
        return supportComment;
    }

    public boolean isSupportModifyAll() {
        return supportModifyAll;
    }

    public String getMassIndexer() {
        return massIndexer;
    }

    public String getMassIndexEntityClassName() {
        return massIndexEntityClassName;
    }

    public MainActionType[] getMainActionTypes() {
        return mainActionTypes;
    }

    public FormActionType[] getEntityFormActionTypes() {
        return entityFormActionTypes;
    }

    public Map<String, String[]> getAttributes() {
        return attributes;
    }

    public List<RestrictOnDeleteDTO> getRestrictOnDeletes() {
        return restrictOnDeletes;
    }

    public Map<String, EvictCacheDTO> getEvictCacheRegionOnMerge() {
        return evictCacheRegionOnMerge;
    }

    /**
     * Returns the live list; additions through it skip the name check in addHeaderField and the
     * sorting in setHeaderFields.
     */
    public List<HeaderField> getHeaderFields() {
        return headerFields;
    }

    /**
     * Unlike getEntityCreateForm, this returns the live edit form, and callers change it directly.
     */
    public EntityForm getEntityForm() {
        return entityForm;
    }

    public DataTransferProperties getExportableFields() {
        return exportableFields;
    }

    public DataTransferProperties getImportableFields() {
        return importableFields;
    }

    public List<Field<?, ?>> getModifyAllFields() {
        return modifyAllFields;
    }

    public boolean isSupportCustomField() {
        return supportCustomField;
    }

    public String getCustomFieldProperty() {
        return customFieldProperty;
    }

    public String getCustomFieldParentId() {
        return customFieldParentId;
    }

    public boolean isSimpleCustomField() {
        return simpleCustomField;
    }

    public List<String> getCustomFieldPropertyNames() {
        return customFieldPropertyNames;
    }

    public List<String> getCustomFieldHeaderNames() {
        return customFieldHeaderNames;
    }

    public String getSampleCsv() {
        return sampleCsv;
    }

    public boolean isActiveHistory() {
        return activeHistory;
    }

    public boolean isHiddenHistory() {
        return hiddenHistory;
    }

    public boolean isRevisionHistory() {
        return revisionHistory;
    }

    public void setCacheKey(final String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Changing the class name does not move or update the entry already recorded in the static
     * custom-field map.
     */
    public void setClassName(final String className) {
        this.className = className;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setDataTransferConfig(final DataTransferConfig dataTransferConfig) {
        this.dataTransferConfig = dataTransferConfig;
    }

    public void setSupportDeleteAll(final boolean supportDeleteAll) {
        this.supportDeleteAll = supportDeleteAll;
    }

    public void setSupportComment(final boolean supportComment) {
        this.supportComment = supportComment;
    }

    public void setSupportModifyAll(final boolean supportModifyAll) {
        this.supportModifyAll = supportModifyAll;
    }

    public void setMassIndexer(final String massIndexer) {
        this.massIndexer = massIndexer;
    }

    public void setMassIndexEntityClassName(final String massIndexEntityClassName) {
        this.massIndexEntityClassName = massIndexEntityClassName;
    }

    /**
     * Stores the array reference as given; setEnableCreateOnList replaces it with a new array.
     */
    public void setMainActionTypes(final MainActionType[] mainActionTypes) {
        this.mainActionTypes = mainActionTypes;
    }

    public void setEntityFormActionTypes(final FormActionType[] entityFormActionTypes) {
        this.entityFormActionTypes = entityFormActionTypes;
    }

    public void setAttributes(final Map<String, String[]> attributes) {
        this.attributes = attributes;
    }

    public void setRestrictOnDeletes(final List<RestrictOnDeleteDTO> restrictOnDeletes) {
        this.restrictOnDeletes = restrictOnDeletes;
    }

    public void setEvictCacheRegionOnMerge(final Map<String, EvictCacheDTO> evictCacheRegionOnMerge) {
        this.evictCacheRegionOnMerge = evictCacheRegionOnMerge;
    }

    /**
     * Only stores the form: the create form is not rebuilt and the cached enumeration keys are
     * kept; use the two-argument version to derive a create form.
     */
    public void setEntityForm(final EntityForm entityForm) {
        this.entityForm = entityForm;
    }

    /**
     * Stored as given, without the clone that getEntityCreateForm makes on the way out.
     */
    public void setEntityCreateForm(final EntityCreateForm entityCreateForm) {
        this.entityCreateForm = entityCreateForm;
    }

    /**
     * Passing null makes the next getEnumerationKeys call rebuild the set from the current edit
     * form.
     */
    public void setEnumerationKeys(final Set<String> enumerationKeys) {
        this.enumerationKeys = enumerationKeys;
    }

    public void setExportableFields(final DataTransferProperties exportableFields) {
        this.exportableFields = exportableFields;
    }

    public void setImportableFields(final DataTransferProperties importableFields) {
        this.importableFields = importableFields;
    }

    public void setModifyAllFields(final List<Field<?, ?>> modifyAllFields) {
        this.modifyAllFields = modifyAllFields;
    }

    public void setSampleCsv(final String sampleCsv) {
        this.sampleCsv = sampleCsv;
    }

    public void setActiveHistory(final boolean activeHistory) {
        this.activeHistory = activeHistory;
    }

    public void setHiddenHistory(final boolean hiddenHistory) {
        this.hiddenHistory = hiddenHistory;
    }

    public void setRevisionHistory(final boolean revisionHistory) {
        this.revisionHistory = revisionHistory;
    }

}
