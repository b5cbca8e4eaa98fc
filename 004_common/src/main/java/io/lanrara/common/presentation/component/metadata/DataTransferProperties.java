/*
 * A serializable set of import and export properties kept in two insertion-ordered maps keyed by
 * property name: configured properties and extra properties. Lookups and removals check the config
 * map before the extra map. getProperties merges both maps and sorts them by order, and the CSV
 * sample and the name list are built from that merged list. Extra properties can also be filtered
 * by tab and field group, or by whether their form is in a given list.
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

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataTransferProperties implements Serializable {
	
	/**
	 * Keyed by getPropertyName(), so adding a property whose name is already present replaces the
	 * earlier entry in place and keeps its original insertion position.
	 */
	protected Map<String, DataTransferProperty> configProperties = new LinkedHashMap<String, DataTransferProperty>();
	
	protected Map<String, DataTransferProperty> extraProperties = new LinkedHashMap<String, DataTransferProperty>();

	public DataTransferProperties withExtraProperties(Map<String, DataTransferProperty> extraProperties) {
		this.extraProperties = extraProperties;
		return this;
	}
	
	public DataTransferProperties withConfigProperties(Map<String, DataTransferProperty> configProperties) {
		this.configProperties = configProperties;
		return this;
	}
	
	/**
	 * Null or empty varargs leave the map untouched. Each element is put under its own name, so a
	 * later element with a duplicate name replaces an earlier one.
	 */
	public DataTransferProperties addConfigProperty(DataTransferProperty... properties) {
		if(ArrayUtils.isNotEmpty(properties)) {
			for (DataTransferProperty property : properties) {
				this.configProperties.put(property.getPropertyName(), property);
			}
		}
		return this; 
	}
	
	public DataTransferProperties addExtraProperty(DataTransferProperty property) {
		this.extraProperties.put(property.getPropertyName(), property);
		return this; 
	}
	
	/**
	 * Each name is removed from at most one map. If a name exists in both maps, a single call
	 * removes only the config entry and a second call is needed to drop the extra entry.
	 */
	public DataTransferProperties removeProperties(String ...propertyNames) {
		if(ArrayUtils.isNotEmpty(propertyNames)) {
			for (String propertyName : propertyNames) {
				if(this.configProperties.containsKey(propertyName))
					this.configProperties.remove(propertyName);
				else if(this.extraProperties.containsKey(propertyName))
					this.extraProperties.remove(propertyName);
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
	 * Produces two comma-joined lines in getProperties() order: first each help text, then each
	 * display name, each line ending in a newline. For example, properties with help texts h1, h2
	 * and names n1, n2 yield "h1,h2\nn1,n2\n". With no properties the result is an empty string.
	 */
	public String getSampleCsv() {
		final StringBuilder sb = new StringBuilder();
		final List<DataTransferProperty> properties = getProperties();
		if(CollectionUtils.isNotEmpty(properties)) {
			int fieldOrder = 0;
			for (DataTransferProperty property : properties) {
				final String helpText = property.getHelpText();
				if(fieldOrder++ > 0) sb.append(",");
				sb.append(helpText);
			}
			sb.append("\n");
			fieldOrder= 0;
			for (DataTransferProperty property : properties) {
				final String fieldName = property.getName();
				if(fieldOrder++ > 0) sb.append(",");
				sb.append(fieldName);
			}
			sb.append("\n");
		}
		return sb.toString();
	}
	
	public List<String> getPropertyNames() {
		if(isEmpty()) return new ArrayList<>();
		final List<DataTransferProperty> properties = getProperties();
		List<String> keys = properties.stream().map(DataTransferProperty::getPropertyName).collect(Collectors.toList());
		return keys;
	}
	
	/**
	 * Collections.sort is stable, so properties with equal order keep config-before-extra and map
	 * insertion order. For example, config A (order 100) and extra B (order 50) come out as B, A.
	 * The result is a new list, so sorting or editing it does not affect the maps.
	 */
	public List<DataTransferProperty> getProperties() {
		if(isEmpty()) return new ArrayList<DataTransferProperty>();
		final List<DataTransferProperty> properties = new ArrayList<DataTransferProperty>();
		if(MapUtils.isNotEmpty(this.configProperties))
			properties.addAll(this.configProperties.values());
		if(MapUtils.isNotEmpty(this.extraProperties))
			properties.addAll(this.extraProperties.values());
		
		Collections.sort(properties, Comparator.comparing(DataTransferProperty::getOrder));
		return properties;
	}
	
	/**
	 * Matches using isBelong, which compares the raw tab and group ids and not the defaulted
	 * values, so a property stored with a null tabId matches only a null tabId argument.
	 */
	public List<DataTransferProperty> getExtraProperties(String tabId, String fieldGroupId){
		if(MapUtils.isEmpty(this.extraProperties)) return new ArrayList<>();
		final List<DataTransferProperty> properties = new ArrayList<DataTransferProperty>();
		for (DataTransferProperty property : this.extraProperties.values()) {
			if(property.isBelong(tabId, fieldGroupId))
				properties.add(property);
		}
		return properties;
	}
	
	/**
	 * Returns the extra properties whose tabId_fieldGroupId form key is absent from
	 * exportableForms. The list passed in must not be null.
	 */
	public List<DataTransferProperty> getAdditionalFormProperties(List<String> exportableForms) {
		if(MapUtils.isEmpty(this.extraProperties)) return new ArrayList<>();
		final List<DataTransferProperty> properties = new ArrayList<DataTransferProperty>();
		for (DataTransferProperty property : this.extraProperties.values()) {
			if(!property.isConfigured(exportableForms))
				properties.add(property);
		}
		return properties;
	}
	
	/**
	 * The config map takes precedence when both maps hold the same name. An unknown name returns
	 * null.
	 */
	public DataTransferProperty getProperty(String prop) {
		if(this.configProperties.containsKey(prop)) {
			return this.configProperties.get(prop);
		}
		if(this.extraProperties.containsKey(prop)) {
			return this.extraProperties.get(prop);
		}
		return null;
	}
	
}
