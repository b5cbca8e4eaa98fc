/*
 * Lets range-searchable fields derive the upper-bound property name by appending "Until", so
 * "price" becomes "priceUntil".
 */
package io.lanrara.common.presentation.component.field;

public interface RangeSearchField {
    String RANGE_UNTIL_FIELD = "RANGE_UNTIL_FIELD";

    String getPropertyName();

    default String getSearchUntilPropertyName() {
        String propertyName = getPropertyName();
        return propertyName + "Until";
    }
}
