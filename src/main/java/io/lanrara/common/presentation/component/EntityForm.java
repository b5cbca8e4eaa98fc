/*
 * Holds a form model for an entity: a list of tabs, each holding field groups of fields, plus
 * buttons keyed by form action, attributes, derived views, validations and display settings such
 * as title and read-only state. The tab list is the source of truth. analyseTabs sorts it by order
 * and rebuilds both the tab-id map and the inherited property-name field map from it, so most
 * methods that add, remove, move or merge tabs, groups or fields end by calling it. getTabMap and
 * getFields build those maps lazily on first use when tabs exist. Fluent with-methods set one
 * value and return the form for chaining, and clone builds a copy through them.
 */
package io.lanrara.common.presentation.component;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.lanrara.common.presentation.component.button.FormButton;
import io.lanrara.common.presentation.component.config.FieldGroupConfig;
import io.lanrara.common.presentation.component.config.TabConfig;
import io.lanrara.common.presentation.component.field.DerivedView;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.SneakyThrows;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

@Data
@ToString
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused, unchecked")
public class EntityForm extends EntityFieldForm<EntityForm> implements Serializable, SectionSupported, Cloneable {
    protected BreadCrumb breadCrumb;
    protected RouteCriteria routeCriteria;
    protected String id;
    protected String title;
    protected String subTitle;
    protected String helpText;
    protected String error;
    protected String headerProperty;
    protected boolean readOnly;
    protected FieldsSearchForm searchForm;
    protected String assignedEntityClass;
    /**
     * Null and false both mean no section header, since useSectionHeader() maps null to false.
     */
    protected Boolean useSectionHeader;
    /**
     * Source of truth for layout; it is kept sorted by Tab order after each analyseTabs.
     */
    protected List<Tab> tabs = new ArrayList<>();
    /**
     * Buttons per form action; setButtons stores the result of getSortedButtons, not the given map
     * itself.
     */
    protected Map<FormActionType, List<FormButton<?>>> buttons = new HashMap<>();
    /**
     * Index of tabs by id in sorted order, rebuilt by analyseTabs; from outside only withTabMap
     * can set it, and that skips any analysis.
     */
    @Setter(AccessLevel.PRIVATE)
    protected Map<String, Tab> tabMap;
    /**
     * Multi-valued attributes; addAttribute can either append to an existing array or replace it.
     */
    protected Map<String, String[]> attributes = new HashMap<>();
    protected Map<String, List<DerivedView>> derivedViews = new HashMap<>();
    /**
     * Result of the last validateForm call.
     */
    protected ValidationError validationError = new ValidationError();

    /**
     * Builds the map on first access, or returns null when there are no tabs; after that it
     * returns the stored map until analyseTabs replaces it.
     */
    public Map<String, Tab> getTabMap() {
        if (tabMap == null) {
            if (CollectionUtils.isEmpty(tabs)) return null;
            analyseTabs();
        }
        return tabMap;
    }

    /**
     * Sorts tabs by order, then walks every group and field to rebuild the tab map and the
     * inherited field map in one pass. A group is hidden when none of its fields are visible,
     * which includes a group with no fields, and a tab is hidden when none of its groups show.
     * This step only ever sets show to false, so un-hiding is left to hideFields and setHidden. If
     * two groups hold the same property name, the field met later in sorted order wins in the
     * field map.
     */
    public void analyseTabs() {
        // The previous map is emptied before being replaced, so a reference obtained earlier from
        // getTabMap ends up empty rather than stale.
        if (tabMap != null) {
            tabMap.clear();
        }
        Collections.sort(tabs, Comparator.comparing(Tab::getOrder));
        Map<String, Tab> map = new LinkedHashMap<>();
        Map<String, Field<?, ?>> fields = new HashMap<>();
        for (Tab tab : tabs) {
            map.put(tab.getId(), tab);
            boolean hideTab = true;
            for (FieldGroup fg : tab.getFieldGroups()) {
                boolean hideFieldGroup = true;
                fg.sortFields();
                for (Field<?, ?> field : fg.getFields()) {
                    if (!field.isHidden()) {
                        hideFieldGroup = false;
                    }
                    fields.put(field.getPropertyName(), field);
                }
                if (hideFieldGroup)
                    fg.setShow(false);
                if (fg.isShow())
                    hideTab = false;
            }
            if (hideTab)
                tab.setShow(false);
        }
        this.tabMap = map;
        super.fields = fields;
    }

    /**
     * Same lazy rule as getTabMap: fields are derived from tabs the first time they are asked for,
     * while a map set through withFields is returned as is.
     */
    @Override
    public Map<String, Field<?, ?>> getFields() {
        if (fields == null) {
            if (CollectionUtils.isEmpty(tabs)) return null;
            analyseTabs();
        }
        return super.fields;
    }

    /**
     * Replacing the tab list immediately rebuilds the derived maps so they never refer to the old
     * tabs.
     */
    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
        analyseTabs();
    }

    public EntityForm withRouteCriteria(RouteCriteria routeCriteria) {
        this.routeCriteria = routeCriteria;
        return this;
    }

    public EntityForm withId(String id) {
        this.id = id;
        return this;
    }

    public EntityForm withTitle(String title) {
        this.title = title;
        return this;
    }

    public EntityForm withHelpText(String helpText) {
        this.helpText = helpText;
        return this;
    }

    public EntityForm withError(String error) {
        this.error = error;
        return this;
    }

    public EntityForm withSearchForm(FieldsSearchForm searchForm) {
        this.searchForm = searchForm;
        return this;
    }

    public EntityForm withTabs(List<Tab> tabs) {
        this.setTabs(tabs);
        return this;
    }

    public EntityForm withButtons(Map<FormActionType, List<FormButton<?>>> buttons) {
        this.setButtons(buttons);
        return this;
    }

    /**
     * Routes through getSortedButtons, so the stored map is the sorted form of the input, whether
     * it comes from here, withButtons or clone.
     */
    public void setButtons(Map<FormActionType, List<FormButton<?>>> buttons) {
        this.buttons = getSortedButtons(buttons);
    }

    /**
     * Combines the given buttons with those already under actionType through getAddedButtons; the
     * entry is written only when the result is non-empty, so an empty result leaves the map
     * unchanged.
     */
    public EntityForm addButton(FormActionType actionType, FormButton<?>... formButtons) {
        List<FormButton<?>> list = getAddedButtons(actionType, formButtons);
        if (CollectionUtils.isNotEmpty(list)) {
            buttons.put(actionType, list);
        }
        return this;
    }

    public EntityForm withAttributes(Map<String, String[]> attributes) {
        this.attributes = attributes;
        return this;
    }

    @Override
    public EntityForm withValidations(Map<String, List<ValidationItem>> validations) {
        super.validations = validations;
        return this;
    }

    /**
     * Appends tabs and re-analyses; an empty argument does nothing. When tabs already exist, they
     * pass through a LinkedHashSet, so a tab equal to one already present is dropped: adding B and
     * A to [A] gives [A, B] before the order sort.
     */
    public EntityForm addTab(Tab... tabs) {
        if (ArrayUtils.isNotEmpty(tabs)) {
            if (CollectionUtils.isEmpty(this.tabs)) {
                this.tabs.addAll(Arrays.asList(tabs));
            } else {
                LinkedHashSet<Tab> orderedTabs = new LinkedHashSet<>(this.tabs);
                orderedTabs.addAll(Arrays.asList(tabs));
                this.tabs = new ArrayList<>(orderedTabs);
            }
            analyseTabs();
        }
        return this;
    }

    /**
     * Appends items to the existing list for the property, mutating that list in place, while a
     * new property gets a fresh list. The inherited validations map must be non-null.
     */
    public EntityForm addValidation(String propertyName, ValidationItem... validationItem) {
        if (super.validations.containsKey(propertyName)) {
            List<ValidationItem> items = super.validations.get(propertyName);
            items.addAll(Arrays.asList(validationItem));
            super.validations.put(propertyName, items);
        } else {
            super.validations.put(propertyName, CollectionUtil.list(validationItem));
        }
        return this;
    }

    /**
     * With removePrevious false and an existing key, the arrays are concatenated, for example
     * {"a"} plus {"b","c"} gives {"a","b","c"}. Otherwise the given values replace whatever was
     * there, and a new key simply takes them.
     */
    public EntityForm addAttribute(boolean removePrevious, String key, String... values) {
        if (!removePrevious && this.attributes.containsKey(key)) {
            String[] newValues = ArrayUtils.addAll(this.attributes.get(key), values);
            this.attributes.put(key, newValues);
        } else {
            this.attributes.put(key, values);
        }
        return this;
    }

    public boolean isFieldReadOnly(String propertyName) {
        // A read-only form makes every field read-only. Otherwise the field's own flag decides,
        // and a property with no field, or a form with no fields at all, counts as editable.
        return isReadOnly() ? true : getFields() != null && getFields().containsKey(propertyName) ? getFields().get(propertyName).isReadOnly() : false;
    }

    @Override
    public ValidationError validateForm() {
        validationError = validationFields(getFields().values());
        return validationError;
    }

    public EntityForm withBreadCrumb(BreadCrumb breadCrumb) {
        this.breadCrumb = breadCrumb;
        return this;
    }

    public EntityForm withSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * Only true propagates, through setReadOnly(), to every field. Passing false clears the form
     * flag but leaves field flags as they are.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        if (readOnly)
            setReadOnly();
    }

    public EntityForm withReadOnly(boolean readOnly) {
        this.setReadOnly(readOnly);
        return this;
    }


    public EntityForm withAssignedEntityClass(String assignedEntityClass) {
        this.assignedEntityClass = assignedEntityClass;
        return this;
    }

    public EntityForm withAssignedEntityClass(Class<?> assignedEntityClass) {
        this.assignedEntityClass = assignedEntityClass.getName();
        return this;
    }


    /**
     * Stores the map as given without running analyseTabs, so it is not checked against tabs.
     */
    public EntityForm withTabMap(Map<String, Tab> tabMap) {
        this.tabMap = tabMap;
        return this;
    }

    @Override
    public EntityForm withFields(Map<String, Field<?, ?>> fields) {
        super.fields = fields;
        return this;
    }

    public EntityForm withDerivedViews(Map<String, List<DerivedView>> derivedViews) {
        this.derivedViews = derivedViews;
        return this;
    }

    public EntityForm withValidationError(ValidationError validationError) {
        this.validationError = validationError;
        return this;
    }

    /**
     * Reads the tabMap field directly rather than through getTabMap, so analyseTabs must already
     * have run. An unknown tab id yields an empty ValidationError.
     */
    public ValidationError validateTab(String tabId) {
        if (tabMap.containsKey(tabId)) {
            Tab tab = tabMap.get(tabId);
            return validationFields(tab.getFields());
        }
        return new ValidationError();
    }

    public EntityForm withUseSectionHeader(Boolean useSectionHeader) {
        this.useSectionHeader=useSectionHeader;
        return this;
    }

    @Override
    public EntityForm clone() throws CloneNotSupportedException {
        // withReadOnly runs before any tabs are added, so its propagation to fields reaches
        // nothing here; cloned fields keep their own read-only flags.
        EntityForm entityForm = new EntityForm()
                .withId(id)
                .withTitle(title)
                .withSubTitle(subTitle)
                .withHelpText(helpText)
                .withError(error)
                .withHeaderProperty(headerProperty)
                .withReadOnly(readOnly)
                .withAssignedEntityClass(assignedEntityClass)
                .withUseSectionHeader(useSectionHeader)
                .withBreadCrumb(breadCrumb==null?null:breadCrumb.clone())
                .withRouteCriteria(routeCriteria==null?null:routeCriteria.clone());
        if(MapUtils.isNotEmpty(validations)){
            Map<String,List<ValidationItem>> validations=new HashMap<>();
            for(String key:this.validations.keySet()){
                List<ValidationItem> items=this.validations.get(key);
                List<ValidationItem> cloneItems=new ArrayList<>();
                for(ValidationItem item:items){
                    cloneItems.add(item.clone());
                }
                validations.put(key,cloneItems);
            }
            entityForm.setValidations(validations);
        }
        if(CollectionUtils.isNotEmpty(tabs)){
            List<Tab> cloneTabs=new ArrayList<>();
            for(Tab tab:tabs){
                cloneTabs.add(tab.clone());
            }
            // addTab runs analyseTabs, which rebuilds the copy's tab map and field map from the
            // cloned tabs.
            entityForm.addTab(cloneTabs.toArray(new Tab[0]));
        }
        if(MapUtils.isNotEmpty(buttons)){
            Map<FormActionType,List<FormButton<?>>> cloneButtons=new HashMap<>();
            for(FormActionType actionType:buttons.keySet()){
                List<FormButton<?>> formButtons=buttons.get(actionType);
                List<FormButton<?>> cloneFormButtons=new ArrayList<>();
                formButtons.forEach(e-> cloneFormButtons.add(e.clone()));
                cloneButtons.put(actionType,cloneFormButtons);
            }
            // setButtons sorts the cloned buttons again through getSortedButtons.
            entityForm.setButtons(cloneButtons);
        }
        if(MapUtils.isNotEmpty(attributes)){
            Map<String,String[]>  attributes=new HashMap<>();
            for(Map.Entry<String,String[]> entry:this.attributes.entrySet()){
                attributes.put(entry.getKey(),entry.getValue());
            }
            entityForm.setAttributes(attributes);
        }
        if(MapUtils.isNotEmpty(properties)){
            Map<String,Object> properties=new HashMap<>();
            for(Map.Entry<String,Object> entry:this.properties.entrySet()){
                properties.put(entry.getKey(),entry.getValue());
            }
            entityForm.setProperties(properties);
        }
        if(MapUtils.isNotEmpty(derivedViews)){
            Map<String,List<DerivedView>> derivedViews=new HashMap<>();
            for(Map.Entry<String,List<DerivedView>> entry:this.derivedViews.entrySet()){
                derivedViews.put(entry.getKey(),entry.getValue()==null?null:new ArrayList<>(entry.getValue()));
            }
            entityForm.setDerivedViews(derivedViews);
        }
        // SerializationUtils.clone makes a deep copy by serializing and deserializing, and returns
        // null for a null searchForm.
        entityForm.setSearchForm(SerializationUtils.clone(searchForm));
        return entityForm;
    }

    @Override
    public boolean useSectionHeader() {
        return BooleanUtils.toBoolean(useSectionHeader);
    }

    public EntityForm withHeaderProperty(String headerProperty) {
        this.headerProperty=headerProperty;
        return this;
    }

    /**
     * When the form has no derived views yet, the given map's lists are put in directly and
     * shared. Otherwise lists for an existing property are merged through a HashSet, which drops
     * duplicates by equals but does not keep the original order. A new property takes the given
     * list as is.
     */
    public EntityForm addDerivedViews(Map<String, List<DerivedView>> derivedViews) {
        if(MapUtils.isEmpty(this.derivedViews)){
            this.derivedViews.putAll(derivedViews);
        }else{
            for(Map.Entry<String, List<DerivedView>> entry:derivedViews.entrySet()){
                String propertyName=entry.getKey();
                List<DerivedView> views=entry.getValue();
                if(this.derivedViews.containsKey(propertyName)){
                    Set<DerivedView> newViews=new HashSet<>(this.derivedViews.get(propertyName));
                    newViews.addAll(views);
                    this.derivedViews.put(propertyName,new ArrayList<>(newViews));
                }else{
                    this.derivedViews.put(propertyName,views);
                }
            }
        }
        return this;
    }

    /**
     * Swaps in each given field wherever a field with the same property name sits, in every group
     * of every tab, keeping its position in the group. Names with no match are ignored rather than
     * added, and the derived maps are rebuilt only if at least one swap happened.
     */
    public EntityForm overrideFields(Field<?,?>... fields) {
        if(ArrayUtils.isEmpty(fields)){
            return this;
        }
        boolean changed=false;
        for(Field<?,?> field:fields){
            for(Tab tab:tabs){
                for(FieldGroup fieldGroup:tab.getFieldGroups()){
                    ListIterator<Field<?,?>> fieldIterator=fieldGroup.getFields().listIterator();
                    while(fieldIterator.hasNext()) {
                        Field<?,?> f = fieldIterator.next();
                        if (f.getPropertyName().equals(field.getPropertyName())) {
                            changed = true;
                            fieldIterator.set(field);
                        }
                    }

                }
            }
        }
        if(changed){
            analyseTabs();
        }
        return this;
    }

    public Map<String, String> getCustomFieldValues() {
        return getCustomFieldInputOrDefaultValues(false);
    }

    public Map<String, String> getCustomFieldInputValues() {
        return getCustomFieldInputOrDefaultValues(true);
    }

    public Map<String, String> getCustomFieldInputOrDefaultValues() {
        return getCustomFieldInputOrDefaultValues(null);
    }

    /**
     * With null, the input value is used if non-empty, else the stored value, else an empty
     * string. True gives the input value or an empty string, and false gives the stored value or
     * an empty string. Only custom fields are included, keyed by property name. For example, input
     * "" and value "7" give "7" with null, "" with true and "7" with false.
     */
    public Map<String, String> getCustomFieldInputOrDefaultValues(Boolean inputValue) {
        Map<String, String> values = new HashMap<>();
        if(MapUtils.isEmpty(getFields())){
            return values;
        }
        for (Field<?, ?> field : getFields().values()) {
            if (field.isCustomField()) {
                String value = null;
                if (inputValue == null) {
                    value = StringUtils.defaultIfEmpty(field.getInputValue(), StringUtils.defaultString(field.getValue()));
                } else if (inputValue) {
                    value = StringUtils.defaultString(field.getInputValue());
                } else {
                    value = StringUtils.defaultString(field.getValue());
                }
                values.put(field.getPropertyName(), value);
            }
        }
        return values;
    }

    /**
     * Marks the form and every field currently in the derived field map read-only; fields added
     * later are not affected by this call.
     */
    public void setReadOnly() {
        this.readOnly=true;
        if(MapUtils.isNotEmpty(getFields())){
            getFields().values().forEach(f->f.setReadOnly(true));
        }
    }

    /**
     * index is a position in the tabs list as sorted by analyseTabs, not a tab's order value.
     */
    public void removeTab(final int index) {
        // An index at or past the end is ignored; after a removal the maps are rebuilt.
        if(CollectionUtils.isNotEmpty(tabs)) {
            if (tabs.size() > index) {
                this.tabs.remove(index);
                analyseTabs();
            }
        }
    }

    @Override
    @JsonIgnore
    public Class<?> getAssignedEntityClass(){
        // Resolves the stored class name with Class.forName. An unset name yields null, and an
        // unknown one prints the stack trace and also yields null.
        try {
            return assignedEntityClass==null?null:Class.forName(assignedEntityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every tab whose id is listed, then re-analyses; ids that match nothing are ignored.
     */
    public void removeTabs(String... removalTabIds) {
        if(ArrayUtils.isEmpty(removalTabIds)){
            return;
        }
        ListIterator<Tab> tabIterator=tabs.listIterator();
        while (tabIterator.hasNext()){
            Tab tab=tabIterator.next();
            if(ArrayUtils.contains(removalTabIds,tab.getId())){
                tabIterator.remove();
            }
        }
        analyseTabs();
    }

    /**
     * Removes the listed groups from every tab and drops any tab whose getFields is then empty,
     * including a tab that had no fields beforehand.
     */
    public void removeFieldGroups(String... excludeGroupIds) {
        if(ArrayUtils.isEmpty(excludeGroupIds)){
            return;
        }
        ListIterator<Tab> tabIterator=tabs.listIterator();
        while (tabIterator.hasNext()){
            Tab tab=tabIterator.next();
            Iterator<FieldGroup> fgIterator=tab.getFieldGroups().iterator();
            while (fgIterator.hasNext()){
                FieldGroup fieldGroup=fgIterator.next();
                if(ArrayUtils.contains(excludeGroupIds,fieldGroup.getId())){
                    fgIterator.remove();
                }
            }
            if(tab.getFields().size()==0){
                tabIterator.remove();
            }
        }
        analyseTabs();
    }

    /**
     * Removes the listed fields everywhere, then prunes bottom-up: a group left with no fields is
     * removed, then a tab left with no groups. Groups or tabs that were already empty are removed
     * too.
     */
    public void removeFields(String... propertyNames) {
        if(ArrayUtils.isEmpty(propertyNames)){
            return;
        }
        ListIterator<Tab> tabIterator=tabs.listIterator();
        while (tabIterator.hasNext()){
            Tab tab=tabIterator.next();
            Iterator<FieldGroup> fgIterator=tab.getFieldGroups().iterator();
            while (fgIterator.hasNext()){
                FieldGroup fieldGroup=fgIterator.next();
                Iterator<Field<?,?>> fieldIterator=fieldGroup.getFields().iterator();
                while (fieldIterator.hasNext()){
                    Field<?,?> field=fieldIterator.next();
                    if(ArrayUtils.contains(propertyNames,field.getPropertyName())){
                        fieldIterator.remove();
                    }
                }
                if(fieldGroup.getFields().size()==0){
                    fgIterator.remove();
                }
            }
            if(tab.getFieldGroups().size()==0){
                tabIterator.remove();
            }
        }
        analyseTabs();
    }

    /**
     * Unlike analyseTabs, this recomputes show in both directions: a group shows exactly when some
     * field not in the list is visible, and a tab shows when some group shows. For example, hiding
     * "b" in a group with visible "a" and "b" keeps the group shown. Hiding both hides the group
     * and, if it was the tab's only group, the tab as well.
     */
    public void hideFields(String... propertyNames) {
        if(ArrayUtils.isEmpty(propertyNames)){
            return;
        }
        ListIterator<Tab> tabIterator=tabs.listIterator();
        while (tabIterator.hasNext()){
            Tab tab=tabIterator.next();
            Iterator<FieldGroup> fgIterator=tab.getFieldGroups().iterator();
            boolean hasFieldGroup=false;
            while (fgIterator.hasNext()){
                FieldGroup fieldGroup=fgIterator.next();
                Iterator<Field<?,?>> fieldIterator=fieldGroup.getFields().iterator();
                boolean hasField=false;
                while (fieldIterator.hasNext()){
                    Field<?,?> field=fieldIterator.next();
                    if(ArrayUtils.contains(propertyNames,field.getPropertyName())){
                        field.setHidden(true);
                    }else{
                        if(!field.isHidden()){
                            hasField=true;
                        }
                    }
                }
                fieldGroup.setShow(hasField);
                if(fieldGroup.isShow()){
                    hasFieldGroup=true;
                }
            }
            tab.setShow(hasFieldGroup);
        }
        analyseTabs();
    }

    public boolean isError() {
        // Any non-empty error text marks the form as failed.
        return StringUtils.isNotEmpty(error);
    }

    /**
     * Merges tabs from another form by id. A new tab is cloned in whole. For a matching tab, each
     * group is matched by id: a new group is cloned in whole, and a matching group receives clones
     * of only those fields whose property name it does not already hold. Existing fields are never
     * overwritten, and the other form is not modified.
     */
    public void mergeEntityForm(EntityForm addedEntityForm) {
        for(Tab tab:addedEntityForm.getTabs()){
            Tab oldTab=null;
            // The map answers whether the id exists, but the tab object itself is found by
            // scanning the list.
            if(getTabMap()!=null && getTabMap().containsKey(tab.getId())){
                for(Tab t:getTabs()){
                    if(t.getId().equals(tab.getId())){
                        oldTab=t;
                        break;
                    }
                }
            }
            if(oldTab!=null){
                for(FieldGroup fieldGroup:tab.getFieldGroups()){
                    FieldGroup fg=null;
                    if(oldTab.getFieldGroupMap().containsKey(fieldGroup.getId())){
                        for(FieldGroup g:oldTab.getFieldGroups()){
                            if(g.getId().equals(fieldGroup.getId())){
                                fg=g;
                                break;
                            }
                        }
                    }
                    if(fg!=null){
                        for(Field field:fieldGroup.getFields()){
                            boolean duplicated=false;
                            for(Field oldField:CollectionUtils.emptyIfNull(fg.getFields())){
                                if(field.getPropertyName().equals(oldField.getPropertyName())){
                                    duplicated=true;
                                    break;
                                }
                            }
                            if(!duplicated){
                                fg.addField(field.clone());
                            }
                        }
                    }else{
                        oldTab.addFieldGroup(fieldGroup.clone());
                    }
                }
            }else{
                addTab(tab.clone());
            }
        }
        analyseTabs();
    }

    /**
     * Adds fields under the tab and group named by the configs, creating either one from its
     * config when missing. An existing group receives only fields whose property name it does not
     * already hold, while a newly created group takes all given fields. A null tab map is treated
     * as empty, so a form without tabs takes the new-tab branch.
     */
    public void addFields(TabConfig tabConfig, FieldGroupConfig groupConfig, Field...fields) {
        Map<String, Tab> currentTabMap = getTabMap();
        if (currentTabMap == null) {
            currentTabMap = new HashMap<>();
        }

        if (currentTabMap.containsKey(tabConfig.getId())) {
            for (final Tab tab : getTabs()) {
                if (tab.getId().equals(tabConfig.getId())) {
                    if (tab.getFieldGroupMap().containsKey(groupConfig.getId())) {
                        for(FieldGroup fg:tab.getFieldGroups()){
                            if(StringUtils.equals(fg.getId(),groupConfig.getId())){
                                for(Field field:fields){
                                    boolean add=true;
                                    for(Field f:fg.getFields()){
                                        if(field.getPropertyName().equals(f.getPropertyName())){
                                            add=false;
                                            break;
                                        }
                                    }
                                    if(add){
                                        fg.addField(field);
                                    }
                                }
                            }
                        }
                        analyseTabs();
                    } else {
                        FieldGroup fg = new FieldGroup(groupConfig);
                        fg.addField(fields);
                        tab.addFieldGroup(fg);
                    }
                    // Rebuilds the maps for both inner branches; the break ends the tab scan once
                    // the matching tab is handled.
                    analyseTabs();
                    break;
                }
            }
        } else {
            Tab tab = new Tab(tabConfig);
            FieldGroup fg = new FieldGroup(groupConfig);
            fg.addField(fields);
            tab.addFieldGroup(fg);
            // addTab runs analyseTabs, so the new tab enters the maps here.
            addTab(tab);
        }
    }
    /**
     * Changes only the first field found with that name, re-sorts just its group and returns. Tabs
     * are not re-sorted and analyseTabs is not called, and a name with no field does nothing.
     */
    public void setFieldOrder(String propertyName,int order){
        for(Tab tab:getTabs()){
            for(FieldGroup fieldGroup:tab.getFieldGroups()){
                boolean changed=false;
                for(Field field:fieldGroup.getFields()){
                    if(field.getPropertyName().equals(propertyName)){
                        field.setOrder(order);
                        changed=true;
                        break;
                    }
                }
                if(changed){
                    fieldGroup.sortFields();
                    return;
                }
            }
        }
    }

    @Override
    public void setHidden(String propertyName, boolean hidden) {
        super.setHidden(propertyName,hidden);
        if(!hidden){
            for(Tab tab:tabs){
                for(FieldGroup fg:tab.getFieldGroups()){
                    for(Field<?,?> field:fg.getFields()){
                        if(field.getPropertyName().equals(propertyName)&&!field.isHidden()){
                            fg.setShow(true);
                            tab.setShow(true);
                        }
                    }
                }
            }
        }
        analyseTabs();
    }

    /**
     * Reads tabMap and fields directly, so both must already be built. Finds or creates the target
     * tab and group, then moves each listed field whose group id differs from the target. The
     * field's group id is updated, it is added to the target group, and its name is recorded under
     * its old group id. Names not in the field map, or already under the target group id, are
     * skipped.
     */
    public void moveFields(TabConfig tabConfig,FieldGroupConfig groupConfig,String...propertyNames) {
        if(ArrayUtils.isNotEmpty(propertyNames)){
            Tab tab;
            if(tabMap.containsKey(tabConfig.getId())){
                tab=tabMap.get(tabConfig.getId());
            }else{
                tab=new Tab().withOrder(tabConfig.getOrder()).withName(tabConfig.getName()).withId(tabConfig.getId());
                // A new tab is appended to the list but enters tabMap only on the next
                // analyseTabs.
                tabs.add(tab);
            }
            FieldGroup fieldGroup;
            if(tab.getFieldGroupMap().containsKey(groupConfig.getId())){
                fieldGroup=tab.getFieldGroupMap().get(groupConfig.getId());
            }else{
                fieldGroup=new FieldGroup().withName(groupConfig.getName()).withOrder(groupConfig.getOrder()).withId(groupConfig.getId()).withTooltip(groupConfig.getTooltip()).withHelpText(groupConfig.getHelpText());
                tab.addFieldGroup(fieldGroup);
            }
            // Collects names per old group so each old group is cleaned in one removeFields call;
            // moving a from g1 and b, c from g2 gives {g1: [a], g2: [b, c]}.
            Map<String,List<String>> oldFieldGroups=new HashMap<>();
            for(String propertyName:propertyNames){
                if(this.fields.containsKey(propertyName)){
                    Field field=this.fields.get(propertyName);
                    if(!field.getFieldGroupId().equals(groupConfig.getId())){
                        String oldFieldGroupId=field.getFieldGroupId();
                        field.setFieldGroupId(groupConfig.getId());
                        fieldGroup.addField(field);
                        List<String> fields;
                        if(oldFieldGroups.containsKey(oldFieldGroupId)){
                            fields=oldFieldGroups.get(oldFieldGroupId);
                        }else{
                            fields=new ArrayList<>();
                        }
                        fields.add(propertyName);
                        oldFieldGroups.put(oldFieldGroupId,fields);
                    }
                }
            }
            // Old groups are looked up by id across all tabs, so a group with that id in any tab
            // loses those names. The maps are rebuilt only when at least one field moved.
            if(MapUtils.isNotEmpty(oldFieldGroups)){
                for(String key:oldFieldGroups.keySet()){
                    for(Tab t:tabs){
                        if(t.getFieldGroupMap().containsKey(key)){
                            for(FieldGroup fg:t.getFieldGroups()){
                                if(fg.getId().equals(key)){
                                    fg.removeFields(oldFieldGroups.get(key).toArray(new String[0]));
                                }
                            }
                        }
                    }
                }
                analyseTabs();
            }
        }
    }

    @SneakyThrows
    public EntityForm cloneWithPrefix(String prefix) {
        return cloneWithPrefix(null,prefix);
    }

    /**
     * Property names get the prefix plus "_", e.g. prefix "addr" and property "city" give
     * "addr_city". With a fieldGroupConfig, every group in every tab takes the same id, name and
     * order.
     */
    @SneakyThrows
    public EntityForm cloneWithPrefix(FieldGroupConfig fieldGroupConfig,final String prefix) {
        EntityForm cloned=this.clone();
        for(Tab tab:cloned.getTabs()){
            for(FieldGroup fg:tab.getFieldGroups()){
                if(fieldGroupConfig!=null) {
                    fg.setId(fieldGroupConfig.getId());
                    fg.setName(fieldGroupConfig.getName());
                    fg.setOrder(fieldGroupConfig.getOrder());
                }
                for(Field field:fg.getFields()){
                    field.setPropertyName(prefix+"_"+field.getPropertyName());
                }
            }
        }
        // Rebuilds the copy's derived maps so its field map is keyed by the prefixed names.
        cloned.analyseTabs();
        return cloned;
    }

    public boolean containsAttribute(String key) {
        // Gives false for a null or empty attribute map instead of calling containsKey on it.
        return MapUtils.isNotEmpty(attributes)&&attributes.containsKey(key);
    }
}
