/*
 * Holds how a reference field is displayed and looked up: the target entity class, its id, display
 * and value properties, the id type, search form parameters and a service entity class. Values are
 * set in one of three ways: fluently through the with methods, through plain setters, or one
 * property at a time from YAML text through setYamlPropertyValue. That last path also loads the id
 * class by name and parses the attributes string into a map. isOverridden compares every field
 * against its declared default to tell whether any setting was supplied at all.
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

    private static final Logger log = LoggerFactory.getLogger(ReferenceFieldViewMetadata.class);

    /** 외래키 Entity의 풀패키지 **/
    protected String foreignKeyClass = "";
    /** 외래키 Entity의 이름 표시 Property **/
    protected String displayProperty = "name";
    /** 외래키 Entity의 ID Property **/
    protected String idProperty = "id";
    /** 외래키 Entity의 ID Property의 Class **/
    protected Class<?> idClass = String.class;
    /** 외래키 Search용 입력 폼 필수 **/
    protected String requiredParameters = "";
    /** 외래키 Search용 입력 폼 파라미터 (행은 --, 키와 값은 |, 값 목록은 , 로 구분해서 입력) **/
    protected Map<String, String[]> attributes = new HashMap<>();
    /** 외래키 데이터를 가져오기 위한 Service Entity Class 풀패키지 **/
    protected String serviceEntityClass = "";
    /** 외래키 Entity의 Value Property **/
    protected String valueProperty = "";
    /**
     * Like the other string settings it defaults to empty, which isOverridden treats as not set.
     */
    protected String displayValueProperty = "";

    /**
     * Returns true as soon as one field differs from the default written at its declaration, so a
     * changed default there must be changed here too. For example, after only
     * withIdClass(Long.class) the result is true, while a fresh instance gives false. A null
     * string field counts as overridden because StringUtils.equals(null, "") is false. A null
     * attributes map does not count, since MapUtils.isNotEmpty treats null as empty.
     */
    public boolean isOverridden() {
        return !StringUtils.equals(foreignKeyClass, "") || !StringUtils.equals(displayProperty,
                "name") || !StringUtils.equals(idProperty, "id") || !Objects.equals(idClass, String.class) || !StringUtils
                .equals(requiredParameters, "") || MapUtils.isNotEmpty(attributes) || !StringUtils
                .equals(serviceEntityClass, "") || !StringUtils.equals(valueProperty, "") || !StringUtils
                .equals(displayValueProperty, "");
    }

    /**
     * Each with method assigns on this instance and returns it, so chained calls all modify one
     * object rather than building copies.
     */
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
     * Keeps the caller's map itself, so entries later added from YAML land in that same map.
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
     * Applies one YAML key/value pair to the matching field. An unknown property name matches no
     * case and changes nothing. A null property throws NullPointerException, because a switch on a
     * String dereferences it.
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
                // Loads the class by its full name. If loading fails, the warning is logged and
                // idClass keeps its previous value, String.class by default.
                try {
                    this.idClass = Class.forName(value);
                } catch (Exception e) {
                    log.warn("There is class for name : " + value);
                }
                break;
            case "requiredParameters":
                this.requiredParameters = value;
                break;
            // Following the field's documented format, a value such as "a|1,2--b|3" gives rows
            // "a|1,2" and "b|3". Each row is split at | into a key and a comma-split value list,
            // here a to [1, 2] and b to [3].
            case "attributes":
                if (StringUtils.isNotEmpty(value)) {
                    List<String> rows = StringUtil.split(value, "--");
                    if (CollectionUtils.isNotEmpty(rows)) {
                        for (String row : rows) {
                            List<String> columns = StringUtil.split(row, "|");
                            // Rows that do not split into exactly two parts, such as one with no |
                            // at all, are skipped. Entries are added to the existing map, so a
                            // repeated key replaces its earlier values.
                            if (CollectionUtils.isNotEmpty(columns) && columns.size() == 2) {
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

    /**
     * Builds the text through the getters, so it shows the current values, printing a null idClass
     * or attributes as "null".
     */
    public String toString() {
        return "ReferenceFieldViewMetadata(foreignKeyClass=" + this.getForeignKeyClass() + ", displayProperty=" + this
                .getDisplayProperty() + ", idProperty=" + this.getIdProperty() + ", idClass=" + this.getIdClass() + ", requiredParameters=" + this
                .getRequiredParameters() + ", attributes=" + this.getAttributes() + ", serviceEntityClass=" + this
                .getServiceEntityClass() + ", valueProperty=" + this.getValueProperty() + ", displayValueProperty=" + this
                .getDisplayValueProperty() + ")";
    }
}
