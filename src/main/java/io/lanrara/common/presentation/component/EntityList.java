/*
 * A collection field that also serves as a list page section, adding header text, route criteria,
 * an assigned entity class and buttons by action type. Buttons pass through getSortedButtons when
 * the whole map is set and through getAddedButtons when added per action type. It can be built
 * from an existing collection field by handing this instance to that field's clone method.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.presentation.component.button.FormButton;
import io.lanrara.common.presentation.component.field.CollectionField;
import io.lanrara.common.presentation.type.FormActionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class EntityList extends CollectionField<EntityList> implements SectionSupported {
    protected BreadCrumb breadCrumb;
    protected RouteCriteria routeCriteria;
    protected String title;
    protected String subTitle;
    protected String helpText;
    protected String error;
    /**
     * Starts true; useSectionHeader below reads a null value as false.
     */
    protected Boolean useSectionHeader = true;
    protected Boolean showConditionOperator = true;
    protected Boolean creatable = true;
    protected Class<?> assignedEntityClass;
    protected Map<String, String> customFieldHeaderProperties;

    protected Map<FormActionType, List<FormButton<?>>> buttons = new HashMap<>();

    /**
     * Passes this instance to the source field's clone method rather than copying properties here.
     */
    public EntityList(CollectionField collectionField) {
        collectionField.clone(this);
    }

    public EntityList withRouteCriteria(RouteCriteria routeCriteria) {
        this.routeCriteria = routeCriteria;
        return this;
    }

    public EntityList withBreadCrumb(BreadCrumb breadCrumb) {
        this.breadCrumb = breadCrumb;
        return this;
    }

    public EntityList withTitle(String title) {
        this.title = title;
        return this;
    }

    public EntityList withSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    @Override
    public EntityList withHelpText(String helpText) {
        this.helpText = helpText;
        return this;
    }

    public EntityList withError(String error) {
        this.error = error;
        return this;
    }

    public EntityList withUseSectionHeader(Boolean useSectionHeader) {
        this.useSectionHeader = useSectionHeader;
        return this;
    }

    /**
     * Always returns 0, ignoring any order value set on the instance.
     */
    @Override
    public int getOrder() {
        return 0;
    }

    public EntityList withAssignedEntityClass(Class<?> assignedEntityClass) {
        this.assignedEntityClass = assignedEntityClass;
        return this;
    }

    public EntityList withCustomFieldHeaderProperties(Map<String, String> customFieldHeaderProperties) {
        this.customFieldHeaderProperties = customFieldHeaderProperties;
        return this;
    }

    public EntityList withButtons(Map<FormActionType, List<FormButton<?>>> buttons) {
        setButtons(buttons);
        return this;
    }

    /**
     * The map is replaced by a new one whose lists are each sorted by button order; null gives an
     * empty map rather than null.
     */
    public void setButtons(Map<FormActionType, List<FormButton<?>>> buttons) {
        this.buttons = getSortedButtons(buttons);
    }

    /**
     * Stores the merged list for the action type, or leaves the map unchanged when the merge is
     * null or empty. The merged list is not re-sorted, so added buttons follow any existing ones
     * in the order given.
     */
    public EntityList addButton(FormActionType actionType, FormButton<?>... formButtons) {
        List<FormButton<?>> list = getAddedButtons(actionType, formButtons);
        if (CollectionUtils.isNotEmpty(list)) {
            buttons.put(actionType, list);
        }
        return this;
    }

    public EntityList withShowConditionOperator(Boolean showConditionOperator) {
        this.showConditionOperator = showConditionOperator;
        return this;
    }

    public EntityList withCreatable(Boolean creatable) {
        this.creatable = creatable;
        return this;
    }

    @Override
    public boolean useSectionHeader() {
        return BooleanUtils.toBoolean(useSectionHeader);
    }
}
