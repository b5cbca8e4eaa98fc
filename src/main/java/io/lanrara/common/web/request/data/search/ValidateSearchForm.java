package io.lanrara.common.web.request.data.search;

import io.lanrara.common.web.request.data.FilterItem;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Checks the filters and sorts of an advanced search form against the registered entity.
 */
public class ValidateSearchForm {

    private ValidateSearchForm() {
    }

    /**
     * Names are taken as the request gives them: the item comes back unchanged.
     */
    public static FilterItem transform(ModifyFilterRequest request) {
        return request.getFilterItem();
    }

    /**
     * Converts the text value(s) of the item to its field type, e.g. "5" to 5L for a Long
     * property. A value that cannot be converted drops the item (null).
     */
    public static FilterItem validate(ModifyFilterRequest request) {
        FilterItem item = request.getFilterItem();
        Class<?> fieldType = item.getFieldType();
        try {
            item.setValue(convert(item.getValue(), fieldType));
            Object[] values = item.getValues();
            if (values != null) {
                Object[] converted = new Object[values.length];
                for (int i = 0; i < values.length; i++) {
                    converted[i] = convert(values[i], fieldType);
                }
                item.setValues(converted);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return item;
    }

    /**
     * The sorts are kept as given: nothing is handed back to replace them.
     */
    public static ModifiedResult validateSorts(ModifySortRequest request) {
        return new ModifiedResult();
    }

    private static Object convert(Object value, Class<?> fieldType) {
        if (!(value instanceof String text) || fieldType == null || fieldType.isInstance(value)) {
            return value;
        }
        if (LocalDateTime.class.equals(fieldType)) {
            return LocalDateTime.parse(text);
        }
        if (LocalDate.class.equals(fieldType)) {
            return LocalDate.parse(text);
        }
        ConversionService conversionService = DefaultConversionService.getSharedInstance();
        return conversionService.canConvert(String.class, fieldType) ? conversionService.convert(text, fieldType) : value;
    }
}
