/*
 * Holds the display, grid, tab, enum and validation settings for one field of a target entity as a
 * mutable bean. Lombok generates plain getters and setters, while the hand-written with methods
 * set the same fields and return this, so a config can be built in one chained expression. Length
 * limits are stored as strings and are checked for numeric form only when the two isValid methods
 * are called.
 */
package io.lanrara.common.presentation.component.config;

import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;

import java.io.Serializable;
import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.math.NumberUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FieldConfig implements Serializable {

    protected String targetEntityClassName;

    // Basic
    protected String name;
    protected String propertyName;
    protected int order;
    protected String defaultValue;

    // Grid/Table
    protected boolean showGrid;
    protected int gridOrder;
    protected boolean searchable;
    protected boolean sortable;

    // Tab properties
    protected String tabId;
    protected String tabName;
    protected int tabOrder;
    protected PresentationFieldType fieldType;

    // Enum fields
    protected String enumerationClass;
    protected String enumerationKey;
    /**
     * Starts as an empty map, so a no-arg instance returns an empty map here rather than null. The
     * all-args constructor overwrites it with whatever is passed, null included. The linked map
     * keeps options in insertion order.
     */
    protected LinkedHashMap<String, String> enumerationOptions = new LinkedHashMap<>();

    // Validation properties
    protected boolean required;

    // Modification and display properties
    protected ModifiableType modifiableType;

    // UI properties
    protected String placeHolder;
    protected String helpText;
    protected String errorMessage;
    protected String regexValidation;
    protected TabEnumType tabEnumType;
    protected GroupEnumType groupEnumType;
    /**
     * Held as free text, so it may not be a number; check isValidMinLength or isValidMaxLength
     * before parsing it.
     */
    protected String minLength;
    protected String maxLength;

    // Fluent setters: these modify this instance and return it
    public FieldConfig withName(String name) {
        this.name = name;
        return this;
    }

    public FieldConfig withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public FieldConfig withOrder(int order) {
        this.order = order;
        return this;
    }

    public FieldConfig withDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldConfig withShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        return this;
    }

    public FieldConfig withGridOrder(int gridOrder) {
        this.gridOrder = gridOrder;
        return this;
    }

    public FieldConfig withSearchable(boolean searchable) {
        this.searchable = searchable;
        return this;
    }

    public FieldConfig withSortable(boolean sortable) {
        this.sortable = sortable;
        return this;
    }

    public FieldConfig withTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public FieldConfig withTabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public FieldConfig withTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
        return this;
    }

    public FieldConfig withFieldType(PresentationFieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public FieldConfig withEnumerationClass(String enumerationClass) {
        this.enumerationClass = enumerationClass;
        return this;
    }

    public FieldConfig withEnumerationKey(String enumerationKey) {
        this.enumerationKey = enumerationKey;
        return this;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes the caller makes to that
     * map show up in this config.
     */
    public FieldConfig withEnumerationOptions(LinkedHashMap<String, String> enumerationOptions) {
        this.enumerationOptions = enumerationOptions;
        return this;
    }

    public FieldConfig withRequired(boolean required) {
        this.required = required;
        return this;
    }

    public FieldConfig withModifiableType(ModifiableType modifiableType) {
        this.modifiableType = modifiableType;
        return this;
    }

    public FieldConfig withPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public FieldConfig withHelpText(String helpText) {
        this.helpText = helpText;
        return this;
    }

    public FieldConfig withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public FieldConfig withRegexValidation(String regexValidation) {
        this.regexValidation = regexValidation;
        return this;
    }

    public FieldConfig withTabEnumType(TabEnumType tabEnumType) {
        this.tabEnumType = tabEnumType;
        return this;
    }

    public FieldConfig withGroupEnumType(GroupEnumType groupEnumType) {
        this.groupEnumType = groupEnumType;
        return this;
    }

    public FieldConfig withTargetEntityClassName(String targetEntityClassName) {
        this.targetEntityClassName = targetEntityClassName;
        return this;
    }

    public FieldConfig withMinLength(String minLength) {
        this.minLength = minLength;
        return this;
    }

    public FieldConfig withMaxLength(String maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /**
     * True only when minLength is non-null and NumberUtils.isCreatable accepts it as a Java number
     * literal. For example, "10" and "1.5" pass while "ten" and "" fail, so a passing value is not
     * necessarily an integer.
     */
    public boolean isValidMinLength() {
        return minLength != null && NumberUtils.isCreatable(minLength);
    }


    /**
     * Applies the same check to maxLength. Nothing here compares the two limits, so a min of "20"
     * and a max of "5" both report valid.
     */
    public boolean isValidMaxLength() {
        return maxLength != null && NumberUtils.isCreatable(maxLength);
    }
}
