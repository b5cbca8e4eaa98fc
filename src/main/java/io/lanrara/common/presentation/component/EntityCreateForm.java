/*
 * Holds a multi-step entity creation form: the inherited fields map keys each Field by property
 * name, while each EntityCreateStep lists which property names it shows, in field order. Steps are
 * kept sorted by their order value, and a lazily built step-title list is cached and cleared
 * whenever steps are added, sorted or replaced. Validation collects the Field objects named by one
 * step or by all steps and hands them to the inherited validationFields. adjustFields trims fields
 * to a whitelist and drops steps left without any listed field, renumbering the rest; clone builds
 * a copy with its own containers.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.type.ModifiableType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Component to create new Entity
 *
 */
@Getter
@Setter(AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@FieldDefaults(level = AccessLevel.PRIVATE)
public class EntityCreateForm extends EntityFieldForm<EntityCreateForm> implements Cloneable{

    /**
     * Form title
     */
    @Setter
    String title;

    /**
     * Entity class assigned to this form
     */
    protected java.lang.Class<?> assignedEntityClass;
    /**
     * Sorted by each step's order value after every add or replace; getStep and validateCreateForm
     * address it by 1-based position, addFields by 0-based index.
     */
    private List<EntityCreateStep> steps = new ArrayList<>();
    /**
     * Cache for getStepTitles; null means it must be rebuilt from the current steps, which is why
     * sorting and replacing steps reset it.
     */
    @Getter(AccessLevel.NONE)
    private List<Map<String, String>> stepTitles;
    private Map<String, String> referenceParameters = new HashMap<>();
    @Setter
    boolean editable = true;

    /**
     * Constructor
     *
     * @param title
     */
    public EntityCreateForm(String title){
        this.title = title;
    }
    /**
     * Return count of steps for this form
     *
     * @return
     */
    public int getStepCount(){
        return CollectionUtils.isEmpty(steps) ? 0 : steps.size();
    }

    /**
     * Add new steps
     *
     * @param step
     * @return
     */
    public EntityCreateForm addEntityCreateStep(EntityCreateStep... step) {
        // A null or empty argument leaves the form unchanged; otherwise the steps are appended and
        // the whole list is re-sorted.
        if(ArrayUtils.isNotEmpty(step)) {
            for(EntityCreateStep s : step) {
                this.steps.add(s);
            }
            sortSteps();
        }
        return this;
    }
    public void sortSteps(){
        // The sort is stable, so steps with equal order keep their insertion order; the title
        // cache is cleared because its order follows the steps.
        Collections.sort(steps, Comparator.comparing(EntityCreateStep::getOrder));
        stepTitles = null;
    }

    /**
     * Add new steps
     *
     * @param steps
     * @return
     */
    public EntityCreateForm withSteps(List<EntityCreateStep> steps){
        // The given list itself is kept and sorted in place, so the caller sees the new order and
        // later changes to that list affect this form.
        this.steps = steps;
        this.stepTitles = null;
        Collections.sort(steps, Comparator.comparing(EntityCreateStep::getOrder));
        return this;
    }

    /**
     * Return step by its order
     *
     * @param step
     * @return
     */
    public EntityCreateStep getStep(int step){
        try {
            // Clamps the position: 0 or less means the first step and anything past the count
            // means the last, so with 3 steps getStep(5) returns the third. With no steps the
            // lookup throws and null is returned.
            step = step <= 1 ? 1 : step > getStepCount() ? getStepCount() : step;
            return steps.get(step - 1);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Return titles array
     *
     * @return
     */
    public List<Map<String, String>> getStepTitles(){
        // Only steps with a non-empty title contribute, each as a single-entry map from title to
        // subtitle, so indexes here need not match step positions.
        if(stepTitles == null) {
            stepTitles = new ArrayList<>();
            for(EntityCreateStep step : steps) {
                if(StringUtils.isNotEmpty(step.getTitle())) {
                    stepTitles.add(Map.of(step.getTitle(), step.getSubTitle()));
                }
            }
        }
        return stepTitles;
    }

    /**
     * Validate current form
     *
     * @param step
     * @return
     */
    @SuppressWarnings("unchecked")
    public ValidationError validateCreateForm(Integer step){
        List<Field<?, ?>> fields;
        // Without a step, fields of every step are gathered in step order and then field order;
        // names with no Field are skipped, and a name listed in two steps is added twice.
        if(step == null){
            fields = new ArrayList<>();
            for(EntityCreateStep createStep : steps){
                for(String propertyName : createStep.getFieldNames()){
                    if(this.fields.containsKey(propertyName)){
                        Field field = this.fields.get(propertyName);
                        fields.add(field);
                    }
                }
            }
        }else{
            // A step past the end is treated as the last and 0 as the first; with 3 steps, step 7
            // validates index 2.
            if(step > getStepCount()){
                step = getStepCount();
            }
            int order = step == 0 ? 0 : step - 1;
            EntityCreateStep createStep = this.steps.get(order);
            List<String> fieldNames =  createStep.getFieldNames();
            fields = new ArrayList<>();
            for(String propertyName : fieldNames){
                if(getFields().containsKey(propertyName)){
                    fields.add(getFields().get(propertyName));
                }
            }
        }
        return super.validationFields(fields);
    }

    /**
     * Cloned EntityCreateForm
     *
     * @return
     * @throws CloneNotSupportedException
     */
    @SuppressWarnings("unchecked")
    @Override
    public EntityCreateForm clone() throws CloneNotSupportedException {
        // Builds a new form rather than using Object.clone, giving the copy its own fields map,
        // step list, validation lists, title maps and reference parameters, with each Field, step
        // and ValidationItem cloned; property values are re-added as the same objects.
        EntityCreateForm form =new EntityCreateForm(title)
                .withAssignedEntityClass(assignedEntityClass)
                .withEditable(editable);

        Map<String, Field<?,?>> fields = new LinkedHashMap<>();
        for(String fieldName : getFields().keySet()){
            fields.put(fieldName, getFields().get(fieldName).clone());
        }
        form.setFields(fields);
        List<EntityCreateStep> createSteps = new ArrayList<>();
        for(EntityCreateStep step : CollectionUtils.emptyIfNull(getSteps())){
            createSteps.add(step.clone());
        }
        form.setSteps(createSteps);

        Map<String, List<ValidationItem>> validations = new HashMap<>();
        if(MapUtils.isNotEmpty(getValidations())){
            for(String key : getValidations().keySet()){
                List<ValidationItem> items = new ArrayList<>();
                for(ValidationItem item : getValidations().get(key)){
                    items.add(item.clone());
                }
                validations.put(key, items);
            }
        }
        form.setValidations(validations);

        List<Map<String, String>> stepTitles = new ArrayList<>();
        // Reading getStepTitles here builds the original's cache first if it was cleared.
        for(Map<String, String> title : CollectionUtils.emptyIfNull(getStepTitles())){
            stepTitles.add(new HashMap(title));
        }
        form.setStepTitles(stepTitles);
        if(MapUtils.isNotEmpty(this.properties)) {
            for(Map.Entry<String, Object> entry : this.properties.entrySet()) {
                form.addProperty(entry.getKey(), entry.getValue());
            }
        }
        if(MapUtils.isNotEmpty(this.referenceParameters)) {
            for(Map.Entry<String, String> entry : this.referenceParameters.entrySet()) {
                form.addReferenceParameters(entry.getKey(), entry.getValue());
            }
        }
        return form;
    }

    /**
     * Validate this form
     *
     * @return
     */
    @Override
    public ValidationError validateForm(){
        return validateCreateForm(null);
    }

    /**
     * Add new parameter
     *
     * @param key
     * @param value
     */
    public void addReferenceParameters(String key, String value){
        if(referenceParameters == null){
            referenceParameters = new HashMap<>();
        }
        referenceParameters.put(key, value);
    }

    /**
     * Add new fields to step
     *
     * @param stepOrder
     * @param fields
     */
    public void addFields(int stepOrder, Field<?, ?>... fields){
        // stepOrder is a 0-based index into the sorted steps, not a step's order value or
        // getStep's 1-based position; each field is registered in that step under its own order
        // and put into the fields map, replacing any Field with the same property name.
        if(ArrayUtils.isEmpty(fields)){
            return;
        }
        EntityCreateStep step = steps.get(stepOrder);
        for(Field field : fields){
            step.addFieldName(field.getOrder(), field.getPropertyName());
            getFields().put(field.getPropertyName(), field);
        }
    }

    /**
     * Set assigned entity class
     *
     * @param assignedEntityClass
     * @return
     */
    public EntityCreateForm withAssignedEntityClass(java.lang.Class<?> assignedEntityClass){
        this.assignedEntityClass = assignedEntityClass;
        return this;
    }

    /**
     * Adjust fields
     *
     * @param fieldNames
     * @param makeModifiable
     */
    public void adjustFields(List<String> fieldNames, boolean makeModifiable){
        // Only keys in fieldNames survive. With makeModifiable, NONE and MODIFY_ONLY become
        // ALWAYS, HIDDEN becomes VIEW_HIDDEN, ALWAYS, ADD_ONLY and VIEW_HIDDEN stay, and every
        // kept field is also un-hidden and made writable.
        if(CollectionUtils.isNotEmpty(fieldNames)) {
            // Iterates over a copy of the keys so removing entries does not disturb the iteration.
            new ArrayList<>(fields.keySet()).forEach(k -> {
                if (!fieldNames.contains(k)) {
                    fields.remove(k);
                } else {
                    if (makeModifiable) {
                        Field<?,?> field = fields.get(k);
                        if (field.getModifiableType().equals(ModifiableType.ALWAYS)
                                || field.getModifiableType().equals(ModifiableType.ADD_ONLY)
                                || field.getModifiableType().equals(ModifiableType.VIEW_HIDDEN)) {
                            //No need to modify
                        } else if (field.getModifiableType().equals(ModifiableType.NONE)) {
                            field.setModifiableType(ModifiableType.ALWAYS);
                        } else if (field.getModifiableType().equals(ModifiableType.HIDDEN)) {
                            field.setModifiableType(ModifiableType.VIEW_HIDDEN);
                        } else if (field.getModifiableType().equals(ModifiableType.MODIFY_ONLY)) {
                            field.setModifiableType(ModifiableType.ALWAYS);
                        }
                        field.setHidden(false);
                        field.setReadOnly(false);
                    }
                }
            });
        }
        // A step is dropped when none of its field names is in fieldNames; a step listing a and b
        // survives if only b is kept, and its list still names a.
        List<Integer> removalSteps = new ArrayList<>();
        int order = 0;
        for(EntityCreateStep step : steps){
            boolean hasField = false;
            for(String field : step.getFieldNames()){
                if(fieldNames.contains(field)){
                    hasField = true;
                    break;
                }
            }
            if(!hasField){
                removalSteps.add(order);
            }
            order++;
        }
        if(CollectionUtils.isNotEmpty(removalSteps)){
            removeSteps(removalSteps);
        }
    }

    /**
     * Remove steps
     *
     * @param positions
     */
    protected void removeSteps(List<Integer> positions){
        List<EntityCreateStep> newSteps = new ArrayList<>();
        List<Map<String, String>> newStepTitles = new ArrayList<>();
        // positions holds the 0-based positions to drop. The remaining steps are renumbered from 0. With 4
        // steps and [1], old steps 0, 2 and 3 get orders 0, 1 and 2.
        int maxOrder = steps.size() - 1;
        int reorder = 0;
        // The title list holds entries only for titled steps, so titleIndex walks it alongside the
        // steps.
        List<Map<String, String>> titles = getStepTitles();
        int titleIndex = 0;
        for(int i=0; i<=maxOrder; i++){
            boolean titled = StringUtils.isNotEmpty(steps.get(i).getTitle());
            if(!positions.contains(i)) {
                // withOrder changes the existing step object, so the renumbering is visible to
                // anyone holding that step.
                newSteps.add(steps.get(i).withOrder(reorder));
                // Titles are matched in order to the steps that have a title.
                if(titled && titleIndex < titles.size()) {
                    newStepTitles.add(titles.get(titleIndex));
                }
                reorder++;
            }
            // Advancing for dropped titled steps keeps later steps aligned: with titled A,
            // untitled B and titled C, dropping A gives C the entry at index 1.
            if(titled) {
                titleIndex++;
            }
        }
        this.steps = newSteps;
        // The rebuilt title list replaces the cache directly, matching the kept steps without
        // another rebuild.
        this.stepTitles = newStepTitles;
    }

    /**
     * Set if this form is modifiable
     * @param editable
     * @return
     */
    public EntityCreateForm withEditable(boolean editable){
        this.editable = editable;
        return this;
    }
}
