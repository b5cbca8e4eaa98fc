package io.lanrara.common.util;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Copies values between entities and DTOs. A subclass copies the template-interface values first
 * and names the properties it filled; the remaining same-named properties of matching type are
 * then copied as they are, and the additional values are set last.
 */
public abstract class FieldHelper {

    protected abstract <T, V> void parseInternal(T dto, V entity, Class entityClass, Class dtoClass, Set<String> parsedFields);

    protected abstract <T, V> void reverseTemplateFields(T entity, V dto, Class entityClass, Class dtoClass, Set<String> parsedFields);

    /**
     * Entity to DTO.
     */
    protected <T, V> Object parseInternal(T dto, V entity, Map<String, Object> additionalValues) {
        Set<String> parsedFields = new HashSet<>();
        parseInternal(dto, entity, entity.getClass(), dto.getClass(), parsedFields);
        BeanUtils.copyProperties(entity, dto, parsedFields.toArray(new String[0]));
        setValues(dto, additionalValues);
        return dto;
    }

    /**
     * DTO to entity.
     */
    protected <T, V> Object reverseInternal(T entity, V dto, Map<String, Object> additionalValues) {
        Set<String> parsedFields = new HashSet<>();
        reverseTemplateFields(entity, dto, entity.getClass(), dto.getClass(), parsedFields);
        BeanUtils.copyProperties(dto, entity, parsedFields.toArray(new String[0]));
        setValues(entity, additionalValues);
        return entity;
    }

    private static void setValues(Object target, Map<String, Object> values) {
        if (values != null) {
            BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(target);
            values.forEach(wrapper::setPropertyValue);
        }
    }

    /**
     * The text of a property read by path ("name", "address.city", "attributes[color]"); null when
     * the object is null, a step of the path is null or the property does not exist.
     */
    public static String getFieldValue(Object object, String path) {
        if (object == null) {
            return null;
        }
        try {
            return getStringValue(PropertyAccessorFactory.forBeanPropertyAccess(object).getPropertyValue(path));
        } catch (BeansException e) {
            return null;
        }
    }

    public static String getStringValue(Object value) {
        return getStringValue(value, false);
    }

    /**
     * The text form a field parses back: dates and times through the platform's formats, enums by
     * name, decimals without exponent, arrays and collections joined with ",".
     */
    public static String getStringValue(Object value, boolean emptyIfNull) {
        if (value == null) {
            return emptyIfNull ? "" : null;
        }
        if (value instanceof LocalDateTime dateTime) {
            return LocalDateTimeUtil.format(dateTime);
        } else if (value instanceof LocalDate date) {
            return LocalDateUtil.format(date);
        } else if (value instanceof LocalTime time) {
            return LocalTimeUtil.format(time);
        } else if (value instanceof YearMonth yearMonth) {
            return YearMonthUtil.format(yearMonth);
        } else if (value instanceof BigDecimal decimal) {
            return decimal.toPlainString();
        } else if (value instanceof Enum<?> e) {
            return e.name();
        } else if (value instanceof Collection<?> || value.getClass().isArray()) {
            List<String> values = new ArrayList<>();
            if (value instanceof Collection<?> collection) {
                collection.forEach(v -> values.add(getStringValue(v, true)));
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    values.add(getStringValue(Array.get(value, i), true));
                }
            }
            return String.join(",", values);
        }
        return String.valueOf(value);
    }
}
