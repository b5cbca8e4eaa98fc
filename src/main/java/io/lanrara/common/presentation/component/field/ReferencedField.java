/*
 * Describes a field whose value refers to another entity. It holds the class names of the mapped
 * entity and the foreign key, the property names used for id, display and value, and the
 * parameters passed with the reference. The value stays a string, and the object input is
 * converted with String.valueOf. Class names become Class objects only when getForeignKeyClass or
 * getMappedEntityClass is called, so a bad name surfaces there as ClassNotFoundException. The
 * with* setters return this so they can be chained, and clone uses them to copy this configuration
 * before super.clone copies the rest.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class ReferencedField extends Field<ReferencedField, Object> {

    public static final String REFERENCED_ENTITY = "REFERENCED_ENTITY";

    protected String foreignKeyClassName;

    protected String mappedEntityClassName;

    protected String displayProperty;

    protected String valueProperty;

    protected String displayValueProperty;

    /**
     * Defaults to "id", and withIdProperty can replace it.
     */
    protected String idProperty = "id";

    protected String idClassName;

    protected Map<String, String[]> referenceParameters = new HashMap<>();

    protected String parentId;

    protected String serviceEntityClass;

    public ReferencedField(String mappedEntityClassName, String foreignKeyClassName) {
        this.mappedEntityClassName = mappedEntityClassName;
        this.foreignKeyClassName = foreignKeyClassName;
    }

    /**
     * Returns the stored map itself when it is null or empty. Otherwise it builds a fresh map, so
     * editing the result leaves the stored map untouched.
     */
    public Map<String, String[]> getReferenceParameters() {
        if (MapUtils.isEmpty(referenceParameters)) {
            return referenceParameters;
        }
        // a single value containing "|" is expanded into several values
        Map<String, String[]> parameters = new HashMap<>();
        for (Map.Entry<String, String[]> entry : referenceParameters.entrySet()) {
            // Only a one-element array is split. For example {"s": ["A|B"]} becomes the result of
            // StringUtil.splitArray("A|B", "|"), but ["A|B", "C"] is copied unchanged.
            if (entry.getValue().length == 1 && StringUtils.contains(entry.getValue()[0], "|")) {
                parameters.put(entry.getKey(), StringUtil.splitArray(entry.getValue()[0], "|"));
                continue;
            }
            parameters.put(entry.getKey(), entry.getValue());
        }
        return parameters;
    }

    @Override
    public String getDisplayValue() {
        // Falls back to the raw value when displayValue is null or "".
        return StringUtils.defaultIfEmpty(displayValue, value);
    }

    public String getDisplayProperty() {
        // A null, empty or whitespace-only property yields "id".
        return StringUtils.defaultIfBlank(displayProperty, "id");
    }

    public ReferencedField withServiceEntityClass(String serviceEntityClass) {
        this.serviceEntityClass = serviceEntityClass;
        return this;
    }

    @Override
    public Object getObjectValue() {
        return getValue();
    }

    @Override
    public Object getObjectInputValue() {
        return getInputValue();
    }

    @Override
    public void setObjectInputValue(Object value) {
        // Without this guard, String.valueOf would store the text "null" instead of null.
        if (value == null) {
            setInputValue(null);
        } else {
            setInputValue(String.valueOf(value));
        }
    }

    @Override
    public ReferencedField withDisplayValue(String displayValue) {
        this.displayValue = displayValue;
        return this;
    }

    public ReferencedField withForeignKeyClassName(String foreignKeyClass) {
        this.foreignKeyClassName = foreignKeyClass;
        return this;
    }

    public ReferencedField withMappedEntityClassName(String mappedEntityClass) {
        this.mappedEntityClassName = mappedEntityClass;
        return this;
    }

    public ReferencedField withDisplayProperty(String displayProperty) {
        this.displayProperty = displayProperty;
        return this;
    }

    public ReferencedField withIdProperty(String idProperty) {
        this.idProperty = idProperty;
        return this;
    }

    public ReferencedField withReferenceParameters(Map<String, String[]> referenceParameters) {
        this.referenceParameters = referenceParameters;
        return this;
    }

    /**
     * Writes into whatever map is currently held, and replaces any earlier values under the same
     * key.
     */
    public ReferencedField addReferenceParameter(String key, String ... values) {
        this.referenceParameters.put(key, values);
        return this;
    }

    @Override
    public ReferencedField clone() {
        // The parameter map is copied into a new HashMap, so adding parameters to the clone does
        // not change this field's map.
        return super.clone(new ReferencedField(mappedEntityClassName, foreignKeyClassName)
            .withDisplayProperty(this.displayProperty)
            .withIdProperty(this.idProperty)
            .withIdClassName(this.idClassName)
            .withReferenceParameters(new HashMap<>(referenceParameters))
            .withServiceEntityClass(serviceEntityClass)
            .withValueProperty(valueProperty)
            .withDisplayValueProperty(displayValueProperty)
        );
    }

    /**
     * A non-blank serviceEntityClass takes precedence over foreignKeyClassName.
     */
    public Class<?> getForeignKeyClass() throws ClassNotFoundException {
        if (StringUtils.isNotBlank(serviceEntityClass)) {
            return Class.forName(getServiceEntityClass());
        } else {
            return Class.forName(getForeignKeyClassName());
        }
    }

    public Class<?> getMappedEntityClass() throws ClassNotFoundException {
        return Class.forName(getMappedEntityClassName());
    }

    public ReferencedField withParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public ReferencedField withIdClassName(String idClassName) {
        this.idClassName = idClassName;
        return this;
    }

    /**
     * Also returns true when idClassName is null, because StringUtils.equals(null,
     * "java.lang.String") is false.
     */
    public boolean isNotStringIdClass() {
        return !StringUtils.equals(idClassName, String.class.getName());
    }

    public ReferencedField withValueProperty(String valueProperty) {
        this.valueProperty = valueProperty;
        return this;
    }

    public ReferencedField withDisplayValueProperty(String displayValueProperty) {
        this.displayValueProperty = displayValueProperty;
        return this;
    }

}
