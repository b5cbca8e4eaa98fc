/*
 * Describes the properties used for data transfer, split into configured and extra properties,
 * each keyed by property name. Most reads merge both maps into one list sorted by each property's
 * order, and that list backs the name list and a two-line sample CSV. Lookup and removal check the
 * config map before the extra map.
 */
package io.lanrara.common.presentation.component.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class DataTransferProperties implements Serializable {
    /**
     * LinkedHashMap keeps insertion order, which decides the order of equal-order entries after
     * sorting.
     */
    protected Map<String, DataTransferProperty> configProperties;
    protected Map<String, DataTransferProperty> extraProperties;

    public DataTransferProperties() {
        this.configProperties = new LinkedHashMap<>();
        this.extraProperties = new LinkedHashMap<>();
    }

    /**
     * Replaces the map itself, so later adds write into whatever map the caller supplied.
     */
    public DataTransferProperties withExtraProperties(Map<String, DataTransferProperty> extraProperties) {
        this.extraProperties = extraProperties;
        return this;
    }

    public DataTransferProperties withConfigProperties(Map<String, DataTransferProperty> configProperties) {
        this.configProperties = configProperties;
        return this;
    }

    public DataTransferProperties addConfigProperty(DataTransferProperty... properties) {
        if (ArrayUtils.isNotEmpty(properties)) {
            for (DataTransferProperty property : properties) {
                // A repeated property name overwrites the earlier entry, so only the last one is
                // kept.
                this.configProperties.put(property.getPropertyName(), property);
            }
        }

        return this;
    }

    public DataTransferProperties addExtraProperty(DataTransferProperty property) {
        this.extraProperties.put(property.getPropertyName(), property);

        return this;
    }

    public DataTransferProperties removeProperties(String... propertyNames) {
        if (ArrayUtils.isNotEmpty(propertyNames)) {
            for (String propertyName : propertyNames) {
                // Removes from only one map per name: if a name exists in both, only the config
                // entry goes.
                if (this.configProperties.containsKey(propertyName)) this.configProperties.remove(propertyName);
                else if (this.extraProperties.containsKey(propertyName)) this.extraProperties.remove(propertyName);
            }
        }

        return this;
    }

    public boolean isEmpty() {
        return MapUtils.isEmpty(this.configProperties) && MapUtils.isEmpty(this.extraProperties);
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    public boolean isConfigProperty(String propertyName) {
        return this.configProperties.containsKey(propertyName);
    }

    /**
     * Builds two comma-separated lines, help texts first, then names, in getProperties order. For
     * example, two properties give "helpA,helpB\nnameA,nameB\n". When there are no properties the
     * result is an empty string.
     */
    public String getSampleCsv() {
        StringBuilder sb = new StringBuilder();
        List<DataTransferProperty> properties = getProperties();
        if (CollectionUtils.isNotEmpty(properties)) {
            int fieldOrder = 0;
            for (DataTransferProperty property : properties) {
                String helpText = property.getHelpText();

                // The post-increment makes the counter zero only for the first element, so a comma
                // comes before every later item.
                if (fieldOrder++ > 0) sb.append(",");
                sb.append(helpText);
            }
            sb.append("\n");

            fieldOrder = 0;
            for (DataTransferProperty property : properties) {
                String fieldName = property.getName();

                if (fieldOrder++ > 0) sb.append(",");
                sb.append(fieldName);
            }
            sb.append("\n");
        }

        return sb.toString();
    }

    public List<String> getPropertyNames() {
        if (isEmpty()) return new ArrayList<>();

        List<DataTransferProperty> properties = getProperties();
        return properties.stream().map(DataTransferProperty::getPropertyName).collect(Collectors.toList());
    }

    public List<DataTransferProperty> getProperties() {
        // Config values are added before extra values, and Collections.sort is stable. Properties
        // with the same order therefore keep config-then-extra insertion order.
        if (isEmpty()) return new ArrayList<>();

        List<DataTransferProperty> properties = new ArrayList<>();
        if (MapUtils.isNotEmpty(configProperties)) properties.addAll(configProperties.values());
        if (MapUtils.isNotEmpty(extraProperties)) properties.addAll(extraProperties.values());
        Collections.sort(properties, Comparator.comparing(DataTransferProperty::getOrder));
        return properties;
    }

    /**
     * Keeps only extras that report they belong to the given tab and field group; config
     * properties are never included.
     */
    public List<DataTransferProperty> getExtraProperties(String tabId, String fieldGroupId) {
        if (MapUtils.isEmpty(this.extraProperties)) return new ArrayList<>();

        List<DataTransferProperty> properties = new ArrayList<>();
        for (DataTransferProperty property : this.extraProperties.values()) {
            if (property.isBelong(tabId, fieldGroupId)) properties.add(property);
        }

        return properties;
    }

    /**
     * Returns the extras that are not configured for the given exportable forms, in insertion
     * order.
     */
    public List<DataTransferProperty> getAdditionalFormProperties(List<String> exportableForms) {
        if (MapUtils.isEmpty(this.extraProperties)) return new ArrayList<>();

        List<DataTransferProperty> properties = new ArrayList<>();
        for (DataTransferProperty property : this.extraProperties.values()) {
            if (!property.isConfigured(exportableForms)) properties.add(property);
        }

        return properties;
    }

    public DataTransferProperty getProperty(String prop) {
        // A name present in both maps resolves to the config entry; null means the name is in
        // neither map.
        if(configProperties.containsKey(prop)) return configProperties.get(prop);
        if(extraProperties.containsKey(prop)) return extraProperties.get(prop);

        return null;
    }
}
