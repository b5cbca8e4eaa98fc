/*
 * A serializable value tying a set of property names to one match value and a hidden flag, with
 * Lombok supplying accessors, equality and constructors.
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
     * Empty input changes nothing. Into an empty view, one name keeps the passed array and several
     * are deduplicated through a HashSet. Otherwise old and new names are joined then
     * deduplicated, so [a,b] plus (b,c) gives a, b and c in set order, not insertion order.
     */
    public DerivedView addProperty(String... propertyName) {
        if (ArrayUtils.isNotEmpty(propertyName)) {
            if (ArrayUtils.isEmpty(derivedProperties)) {
                if (propertyName.length > 1) {
                    Set<String> propSet = new HashSet<>(Arrays.asList(propertyName));
                    derivedProperties = propSet.toArray(new String[]{});
                } else {
                    derivedProperties = propertyName;
                }
            } else {
                String[] props = ArrayUtils.addAll(derivedProperties, propertyName);
                Set<String> propSet = new HashSet<>(Arrays.asList(props));
                derivedProperties = propSet.toArray(new String[]{});
            }
        }
        return this;
    }

    @Override
    public DerivedView clone() {
        // Copies the match value and flag, then re-adds the names through addProperty instead of
        // using Object.clone.
        return new DerivedView(matchValue, hidden).addProperty(derivedProperties);
    }
}
