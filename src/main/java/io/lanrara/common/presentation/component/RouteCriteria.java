/*
 * Holds a routing criteria string together with string attributes, using chainable setters and a
 * copying clone.
 */
package io.lanrara.common.presentation.component;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.apache.commons.collections4.MapUtils;

@Data
public class RouteCriteria {

	private String criteria;
	private Map<String, String> attributes = new HashMap<>();

	public RouteCriteria withCriteria(String criteria) {
		this.criteria = criteria;
		return this;
	}

	public RouteCriteria withAttributes(Map<String, String> attributes) {
		// Keeps the caller's map rather than copying it, so addAttribute writes into that map.
		this.attributes = attributes;
		return this;
	}

	public RouteCriteria addAttribute(String key, String value) {
		this.attributes.put(key, value);
		return this;
	}

	@Override
	public RouteCriteria clone() {
		// The attributes are copied into a new map, so adding to the clone leaves the original
		// unchanged. A null or empty map gives the clone an empty map.
		RouteCriteria clone = new RouteCriteria().withCriteria(criteria);
		Map<String, String> attributes = new HashMap<>();
		if (MapUtils.isNotEmpty(this.attributes)) {
			for (String key : this.attributes.keySet()) {
				attributes.put(key, this.attributes.get(key));
			}
		}
		return clone.withAttributes(attributes);
	}
}
