/*
 * Carries a criteria string with string attributes, with chained setters and equality over both
 * fields. clone gives the copy its own attribute map, so adding to one leaves the other unchanged.
 */
package io.lanrara.common.presentation.component;

import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.MapUtils;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class RouteCriteria {
    private String criteria;
    private Map<String, String> attributes = new HashMap<>();

    public RouteCriteria withCriteria(String criteria) {
        this.criteria = criteria;
        return this;
    }

    public RouteCriteria withAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    public RouteCriteria addAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public RouteCriteria clone() {
        RouteCriteria clone = new RouteCriteria().withCriteria(criteria);
        // A fresh map is built even when this one is null or empty, so the clone always has a map
        // to add to.
        Map<String, String> attributes = new HashMap<>();
        if (MapUtils.isNotEmpty(this.attributes)) {
            for (String key : this.attributes.keySet()) {
                attributes.put(key, this.attributes.get(key));
            }
        }
        return clone.withAttributes(attributes);
    }
}
