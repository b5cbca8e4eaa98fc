/*
 * Pairs a match value with a set of derived property names and a hidden flag. addProperty merges
 * names without duplicates, losing their order.
 */
package io.lanrara.common.presentation.component.field;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.ArrayUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DerivedView implements Serializable {
	protected String matchValue;
	protected String[] derivedProperties;
	protected boolean hidden;
	
	public DerivedView(String matchValue, boolean hidden) {
		this.matchValue = matchValue;
		this.hidden = hidden;
	}
	
	/**
	 * Null or empty arguments change nothing. Several names, or any merge into existing names, go
	 * through a HashSet; adding "a","b" to {"a"} gives {"a","b"} in no fixed order.
	 */
	public DerivedView addProperty(String... propertyName) {
		if (ArrayUtils.isNotEmpty(propertyName)) {
			if (ArrayUtils.isEmpty(derivedProperties)) {
				if (propertyName.length > 1) {
					Set<String> propSet = new HashSet<>(Arrays.asList(propertyName));
					this.derivedProperties = propSet.toArray(new String[0]);
				} else {
					this.derivedProperties = propertyName;
				}
			} else {
				String[] props = ArrayUtils.addAll(this.derivedProperties, propertyName);
				Set<String> propSet = new HashSet<>(Arrays.asList(props));
				this.derivedProperties = propSet.toArray(new String[0]);
			}
		}
		
		return this;
	}
	
	@Override
	public DerivedView clone() {
		// Rebuilds the copy through addProperty, so it holds the same names.
		return new DerivedView(this.matchValue, this.hidden).addProperty(this.derivedProperties);
	}
}
