/*
 * Describes how a field that points at another entity is shown and looked up. It covers the class
 * holding the foreign key, the properties giving the id and the display text, the id's Java type,
 * extra required parameters, and a map from attribute name to a list of values. The constructor
 * gives every field a default, and isOverridden reports whether any field differs from those
 * defaults, so the two must be kept in step. Values come from the fluent with* methods, the
 * setters, or one flattened YAML entry at a time through setYamlPropertyValue, which FieldMetadata
 * calls with the referenceFieldView. prefix removed.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReferenceFieldViewMetadata implements Serializable {

    /**
     * Used only to warn when a configured idClass cannot be loaded.
     */
    private static final Logger log = LoggerFactory.getLogger(ReferenceFieldViewMetadata.class);
    public static final String PARAMETER_SPLIT_CODE = "|||";
    protected String foreignKeyClass;
    protected String displayProperty;
    protected String idProperty;
    /**
     * Java type of the referenced id, loaded by name from YAML; it defaults to String.
     */
    protected Class<?> idClass;
    protected String requiredParameters;
    /**
     * Mutable map that YAML parsing adds entries to; each key maps to an array of values.
     */
    protected Map<String, String[]> attributes;
    protected String serviceEntityClass;
    protected String valueProperty;
    protected String displayValueProperty;

    /**
     * These defaults are exactly what isOverridden compares against. Changing one here without
     * changing it there makes every untouched instance report as overridden.
     */
    public ReferenceFieldViewMetadata() {
        this.foreignKeyClass = "";
        this.displayProperty = "name";
        this.idProperty = "id";
        this.idClass = String.class;
        this.requiredParameters = "";
        this.attributes = new HashMap<>();
        this.serviceEntityClass = "";
        this.valueProperty = "";
        this.displayValueProperty = "";
    }

    /**
     * True as soon as any field differs from its constructor default. A field set to null also
     * counts, because StringUtils.equals(null, "") is false and Objects.equals(null, String.class)
     * is false.
     */
    public boolean isOverridden() {
        return !StringUtils.equals(foreignKeyClass, "") ||
                !StringUtils.equals(displayProperty, "name") ||
                !StringUtils.equals(idProperty, "id") ||
                !Objects.equals(idClass, String.class) ||
                !StringUtils.equals(requiredParameters, "") ||
                MapUtils.isNotEmpty(attributes) ||
                !StringUtils.equals(serviceEntityClass, "") ||
                !StringUtils.equals(valueProperty, "") ||
                !StringUtils.equals(displayValueProperty, "");
    }

    public ReferenceFieldViewMetadata withForeignKeyClass(String foreignKeyClass) {
        this.foreignKeyClass = foreignKeyClass;
        return this;
    }

    public ReferenceFieldViewMetadata withDisplayProperty(String displayProperty) {
        this.displayProperty = displayProperty;
        return this;
    }

    public ReferenceFieldViewMetadata withIdProperty(String idProperty) {
        this.idProperty = idProperty;
        return this;
    }

    public ReferenceFieldViewMetadata withIdClass(Class<?> idClass) {
        this.idClass = idClass;
        return this;
    }

    public ReferenceFieldViewMetadata withRequiredParameters(String requiredParameters) {
        this.requiredParameters = requiredParameters;
        return this;
    }

    /**
     * Stores the caller's map as given, so later YAML attributes entries are written into that
     * same map.
     */
    public ReferenceFieldViewMetadata withAttributes(Map<String, String[]> attributes) {
        this.attributes = attributes;
        return this;
    }

    public ReferenceFieldViewMetadata withServiceEntityClass(String serviceEntityClass) {
        this.serviceEntityClass = serviceEntityClass;
        return this;
    }

    public ReferenceFieldViewMetadata withValueProperty(String valueProperty) {
        this.valueProperty = valueProperty;
        return this;
    }

    public ReferenceFieldViewMetadata withDisplayValueProperty(String displayValueProperty) {
        this.displayValueProperty = displayValueProperty;
        return this;
    }

    /**
     * Applies one YAML entry, with the property name already stripped of its prefix. Unknown names
     * are ignored, and a null property throws NullPointerException from the String switch.
     */
    public void setYamlPropertyValue(String property, String value) {
        switch (property) {
            case "foreignKeyClass":
                this.foreignKeyClass = value;
                break;
            case "displayProperty":
                this.displayProperty = value;
                break;
            case "idProperty":
                this.idProperty = value;
                break;
            case "idClass":
                try {
                    // Any failure, including a missing class or a null value, is caught. A warning
                    // is logged and idClass keeps its previous value, which is String.class if it
                    // was never set.
                    this.idClass = Class.forName(value);
                } catch (Exception e) {
                    log.warn("There is class for name : " + value);
                }
                break;
            case "requiredParameters":
                this.requiredParameters = value;
                break;
            case "attributes":
                // key|v1,v2--key2|v3 형식: row 는 -- 로, key 와 값은 | 로, 값 목록은 , 로 나눕니다.
                if (StringUtils.isNotEmpty(value)) {
                    List<String> rows = StringUtil.split(value, "--");
                    if (CollectionUtils.isNotEmpty(rows)) {
                        for (String row : rows) {
                            List<String> columns = StringUtil.split(row, "|");
                            // A row must split into exactly two columns, a key and its value list.
                            // Any other row is skipped without a warning.
                            if (CollectionUtils.isNotEmpty(columns) && columns.size() == 2) {
                                // Writes into the existing map, so repeated entries accumulate,
                                // and a later row with the same key replaces the earlier array.
                                // The map must be non-null here; after setAttributes(null) this
                                // line throws NullPointerException.
                                this.attributes.put(columns.get(0), StringUtil.splitArray(columns.get(1), ","));
                            }
                        }
                    }
                }
                break;
            case "serviceEntityClass":
                this.serviceEntityClass = value;
                break;
            case "valueProperty":
                this.valueProperty = value;
                break;
            case "displayValueProperty":
                this.displayValueProperty = value;
                break;
            default:
                break;
        }
    }

    public String getForeignKeyClass() {
        return this.foreignKeyClass;
    }

    public String getDisplayProperty() {
        return this.displayProperty;
    }

    public String getIdProperty() {
        return this.idProperty;
    }

    public Class<?> getIdClass() {
        return this.idClass;
    }

    public String getRequiredParameters() {
        return this.requiredParameters;
    }

    public Map<String, String[]> getAttributes() {
        return this.attributes;
    }

    public String getServiceEntityClass() {
        return this.serviceEntityClass;
    }

    public String getValueProperty() {
        return this.valueProperty;
    }

    public String getDisplayValueProperty() {
        return this.displayValueProperty;
    }

    public void setForeignKeyClass(final String foreignKeyClass) {
        this.foreignKeyClass = foreignKeyClass;
    }

    public void setDisplayProperty(final String displayProperty) {
        this.displayProperty = displayProperty;
    }

    public void setIdProperty(final String idProperty) {
        this.idProperty = idProperty;
    }

    public void setIdClass(final Class<?> idClass) {
        this.idClass = idClass;
    }

    public void setRequiredParameters(final String requiredParameters) {
        this.requiredParameters = requiredParameters;
    }

    /**
     * Replaces the whole map by reference; passing null makes later attributes parsing fail.
     */
    public void setAttributes(final Map<String, String[]> attributes) {
        this.attributes = attributes;
    }

    public void setServiceEntityClass(final String serviceEntityClass) {
        this.serviceEntityClass = serviceEntityClass;
    }

    public void setValueProperty(final String valueProperty) {
        this.valueProperty = valueProperty;
    }

    public void setDisplayValueProperty(final String displayValueProperty) {
        this.displayValueProperty = displayValueProperty;
    }

    @Override
    public String toString() {
        return "ReferenceFieldViewMetadata(foreignKeyClass=" + this.getForeignKeyClass() + ", displayProperty=" + this.getDisplayProperty() + ", idProperty=" + this.getIdProperty() + ", idClass=" + this.getIdClass() + ", requiredParameters=" + this.getRequiredParameters() + ", attributes=" + this.getAttributes() + ", serviceEntityClass=" + this.getServiceEntityClass() + ", valueProperty=" + this.getValueProperty() + ", displayValueProperty=" + this.getDisplayValueProperty() + ")";
    }
}
