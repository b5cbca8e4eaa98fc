/*
 * Looks up a data-driven enumeration by key through the enumeration service and returns its
 * values, optionally sorted by display text, under the identifier "enumeration".
 */
package io.lanrara.common.web.expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValue;
import org.dalnovan.common.enumeration.service.DataDrivenEnumerationService;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;

public class DataDrivenEnumerationVariableExpression implements BroadleafVariableExpression {

    @Resource(name = "blDataDrivenEnumerationService")
    protected DataDrivenEnumerationService dataDrivenEnumerationService;

    @Override
    public String getName() {
        return "enumeration";
    }

    public List<DataDrivenEnumerationValue> getEnumValues(String key) {
        // A null sort leaves the values in the order the enumeration supplies them.
        return getEnumValues(key, null);
    }

    public List<DataDrivenEnumerationValue> getEnumValues(String key, final String sort) {
        // A null or empty key returns null, as does a key with no enumeration, rather than an
        // empty list.
        if (StringUtils.isEmpty(key)) return null;

        DataDrivenEnumeration enumeration = dataDrivenEnumerationService.findEnumByKey(key);

        if (enumeration == null) return null;

        // Copying into a new list stops the sort below from reordering the enumeration's own
        // collection.
        List<DataDrivenEnumerationValue> enumValues = new ArrayList<>(enumeration.getEnumValues());
        if (StringUtils.isNotEmpty(sort)) {
            Collections.sort(enumValues, (first, second) -> {
                // Only "asc", in any letter case, sorts ascending by display text. Any other
                // non-empty value, such as "desc" or "x", sorts descending.
                if (StringUtils.equalsIgnoreCase(sort, "asc")) {
                    return first.getDisplay().compareTo(second.getDisplay());
                }

                return second.getDisplay().compareTo(first.getDisplay());
            });
        }

        return enumValues;
    }
}
