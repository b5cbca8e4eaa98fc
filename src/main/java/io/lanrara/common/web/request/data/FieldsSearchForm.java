/*
 * Abstract base for paging search forms that reads and writes search criteria by property name
 * through reflection, so generic query code can work with any subclass without knowing its fields.
 * Names that start with "CUSTOM_FIELD||" are routed to the customFieldSearch map instead of a
 * declared field. getSearchValue and getSafeSearchValue read values as text, and setSearchValues
 * converts an incoming value by its PresentationFieldType and the target field's type before
 * storing it. The with* methods return the form cast to S, so calls can be chained on the concrete
 * subclass, and validateRangeDateFieldValues uses getValue and setSearchValues together to
 * normalise start/"Until" date pairs.
 */
package io.lanrara.common.web.request.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.BytecodeUtil;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public abstract class FieldsSearchForm<S> extends PagingCriteria<S> {

    private static final Logger log = LoggerFactory.getLogger(FieldsSearchForm.class);

    @Setter
    protected String searchTerm;
    
    @Setter
    @RestDataField(name = "Equal 비교 여부", description = "Equal 비교 여부", example = "true")
    protected Boolean exactMatch;
    protected String customFieldProperty;
    protected String customFieldParentId;
    
    @JsonIgnore
    @Getter(AccessLevel.NONE)
    protected Map<String, String> searchQuery;
    
    @Setter
    protected Boolean ignoreCache;
    @Setter
    protected String defaultSortProperty;
    @Setter
    protected ConditionOperatorType operator = ConditionOperatorType.AND;
    @Setter
    protected Long[] ids;
    @Setter
    protected String restrictId;
    @Setter
    protected String[] excludedFields;
    /**
     * Keys are the property names with the "CUSTOM_FIELD||" prefix removed, and values are always
     * stored as text; it starts empty so put/remove work without a null check.
     */
    @Setter
    protected Map<String, String> customFieldSearch = new HashMap<>();

    /**
     * Never returns null: a missing field, a null value or any reflection failure in the inner
     * block all yield "". EnumType fields are read by calling their getType() reflectively, so the
     * enum's code rather than its constant name is returned; a null EnumType value makes the
     * invoke throw and also ends in "".
     */
    @Override
    public final String getSearchValue(String propertyName) {
    	
    	try {
    		log.debug("검색값 조회! 검색 필드:: " + propertyName);
            if (StringUtils.startsWith(propertyName, "CUSTOM_FIELD||")) {
                return customFieldSearch.get(StringUtil.subStringAfter(propertyName, "CUSTOM_FIELD||"));
            }

    	    try {
    	        Field field = BytecodeUtil.getSingleField(this.getClass(), propertyName);
    	        if (field == null)
    	            return "";
    	        
    	        field.setAccessible(true);
    	        
    	        if (EnumType.class.isAssignableFrom(field.getType())) {
    	            Class<?> typeClass = field.getType();
    	            Method method = typeClass.getMethod("getType");
    	            return (String) method.invoke(field.get(this));
    	        } else {
    	            // String.valueOf turns a null property into the text "null", which is why that
    	            // exact text is mapped to "" below.
    	            String value = String.valueOf( new PropertyDescriptor(propertyName, this.getClass()).getReadMethod().invoke(this));
    	            value = StringUtils.defaultIfEmpty(value, "");
    	            
	                return value.equals("null") ? "" : value;
    	        }
    	    } catch (Exception e) {
    	    }

            return "";

    	} catch (Exception e) {
    	    e.printStackTrace();
    		log.warn("필드 " + propertyName + "이 SearchForm 에 등록되어 있지 않습니다.");
    		
            return "";
    	}
    }

    @Override
    public final @Nullable String getSafeSearchValue(String propertyName) {
        try {
            Field field = BytecodeUtil.getSingleField(this.getClass(), propertyName);
            if (field == null)
                return null;
            
            field.setAccessible(true);
            
            String value = String.valueOf( new PropertyDescriptor(propertyName, this.getClass()).getReadMethod().invoke(this));
            return StringUtils.isEmpty(value) || value.equals("null") ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null fieldValue clears the target, because searchValue stays null and is written as-is.
     * fieldType must not be null when fieldValue is non-null (the switch needs it) or when the
     * field branch runs, since fieldType.equals would throw.
     */
    public void setSearchValues(String propertyName, final Object fieldValue, final PresentationFieldType fieldType) {
        
        try {
            log.info("검색어 변경 감지!! 검색 필드:: " + propertyName + ", 검색어:: " + fieldValue);
            
            if (StringUtils.startsWith(propertyName, "CUSTOM_FIELD||")) {
                // The value is stored through String.valueOf, so every custom field value is kept
                // as text. A null value removes the key.
                if (fieldValue == null)
                    customFieldSearch.remove(StringUtil.subStringAfter(propertyName, "CUSTOM_FIELD||"));
                else
                    customFieldSearch.put(StringUtil.subStringAfter(propertyName, "CUSTOM_FIELD||"), String.valueOf(fieldValue));
                return;
            }

            // The labelled block lets a case assign a converted value and skip the generic
            // assignment at the end of the block.
            Object searchValue = null;
            resolve:
            if (fieldValue != null) {
                switch (fieldType) {
                    case ENUMERATION:
                        if (fieldValue instanceof EnumType) {
                            searchValue = fieldValue;
                            break resolve;
                        }
                        // not an EnumType: falls through to the Long check
                    case LONG:
                        if (fieldValue instanceof Long) {
                            searchValue = NumberUtil.getLong(fieldValue);
                            break resolve;
                        }
                        // Only LONG converts strings: for example "12" becomes 12L, while a
                        // non-numeric string such as "abc" fails the check and is kept unchanged
                        // as a String by the generic assignment below.
                        if (fieldType == PresentationFieldType.LONG && fieldValue instanceof String && NumberUtil.getLong(fieldValue) != null) {
                            searchValue = NumberUtil.getLong(fieldValue);
                            break resolve;
                        }
                        break;
                    default:
                        break;
                }
                // The literal string "null" is treated as no value, so searchValue stays null and
                // the field is cleared; any other value, including non-strings, is stored
                // unchanged.
                if (!fieldValue.getClass().equals(String.class) || !StringUtils.equals(String.valueOf(fieldValue), "null"))
                    searchValue = fieldValue;
            }

            try {
                final Field field = BytecodeUtil.getSingleField(this.getClass(), propertyName);
                field.setAccessible(true);
                // Foreign keys into a Long field are converted from the raw fieldValue, bypassing
                // the resolution above.
                if (fieldType.equals(PresentationFieldType.FOREIGN_KEY) && field.getType().equals(Long.class)) {
                    field.set(this, NumberUtil.getLong(fieldValue));

                } else {
                    if (searchValue instanceof String && !String.class.isAssignableFrom(field.getType())) {
                        // 검색 필드가 enum 타입일 경우에는 String 타입의 검색값을 실제 enum 값으로 매핑해서 변환
                        if (field.getType().isEnum()) {
                            final Class<? extends Enum<?>> enumType = (Class<? extends Enum<?>>) field.getType();
                            final String val = String.valueOf(searchValue);

                            // Matching is by constant name(); a string with no matching constant
                            // sets the field to null.
                            searchValue = Arrays.stream(enumType.getEnumConstants())
                                    .filter((e) -> e.name().equals(val))
                                    .findFirst()
                                    .orElse(null);

                        } else if (EnumType.class.isAssignableFrom(field.getType())) {
                            searchValue = EnumTypeUtil.getEnumType((Class<? extends EnumType>) field.getType(), String.valueOf(searchValue));
                        }
                    }

                    field.set(this, searchValue);
                }

            } catch (Exception e) {
                // Reached when the field lookup or the direct set fails, for example a null field
                // from getSingleField or a type mismatch; it then tries the property's setter
                // instead.
                try {
                    new PropertyDescriptor(propertyName, this.getClass()).getWriteMethod().invoke(this, searchValue);
                } catch (Exception ee) {
                    // An EnumType value whose setter takes another type is retried once with its
                    // getType() code.
                    if (searchValue instanceof EnumType) {
                        searchValue = ((EnumType) searchValue).getType();
                        new PropertyDescriptor(propertyName, this.getClass()).getWriteMethod().invoke(this, searchValue);
                    } else {
                        log.warn("필드 " + propertyName + " 에 검색값을 설정하지 못했습니다.", ee);
                    }
                }
            }

        } catch (
                IllegalAccessException | IntrospectionException | InvocationTargetException e) {
            log.warn("필드 " + propertyName + "이 SearchForm 에 등록되어 있지 않습니다.");
        }
    }

    /**
     * Each with* method assigns the field and returns this cast to S; the cast is unchecked, so S
     * must be the concrete subclass for chained calls to type-check at the caller.
     */
    public S withIds(Long[] ids) {
        this.ids = ids;
        return (S) this;
    }

    public S withRestrictId(String restrictId) {
        this.restrictId = restrictId;
        return (S) this;
    }

    public S withSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return (S) this;
    }

    public S setCustomField(String customFieldProperty, String customFieldParentId) {
        this.customFieldProperty = customFieldProperty;
        this.customFieldParentId = customFieldParentId;
        return (S) this;
    }

    /**
     * Unlike setSearchValues, the key is used as given, without stripping a "CUSTOM_FIELD||"
     * prefix; null removes the entry.
     */
    public void setCustomFieldSearchValues(String propertyName, String fieldValue) {
        if (fieldValue == null)
            customFieldSearch.remove(propertyName);
        else
            customFieldSearch.put(propertyName, fieldValue);
    }

    /**
     * Replaces the map reference, so later put/remove calls change the caller's map; passing null
     * makes those calls and custom-field reads throw.
     */
    public S withCustomFieldSearch(Map<String, String> customFieldSearch) {
        this.customFieldSearch = customFieldSearch;
        return (S) this;
    }

    /**
     * Requires the same property and parent id as shouldRetrieveCustomField, plus at least one
     * custom-field criterion.
     */
    public boolean shouldCustomFieldSearch() {
        return StringUtils.isNotEmpty(customFieldProperty) && StringUtils.isNotEmpty(customFieldParentId) && MapUtils.isNotEmpty(customFieldSearch);
    }

    public boolean shouldRetrieveCustomField() {
        return StringUtils.isNotEmpty(customFieldProperty) && StringUtils.isNotEmpty(customFieldParentId);
    }

    public S withExactMatch(Boolean exactMatch) {
        this.exactMatch = exactMatch;
        return (S) this;
    }
    
    public S withDefaultSortProperty(String defaultSortProperty) {
        this.defaultSortProperty = defaultSortProperty;
        return (S) this;
    }
    

    public Map<String, String> getCustomFieldSearch() {
        return customFieldSearch;
    }

    @Override
    public Object getValue(String propertyName) {
        // For example, "createdAt" becomes getCreatedAt. getMethod only finds public methods,
        // including inherited ones; every failure is logged at debug level and returns null.
        String getterName = "get" + StringUtil.toUpperCamelCase(propertyName);

        try {
            Method getter = this.getClass().getMethod(getterName);
            return getter.invoke(this);
        } catch (InvocationTargetException e) {
            log.debug( getterName + " has failed at " + this.getClass().getName() );
        } catch (NoSuchMethodException e) {
            log.debug( "Method " + getterName + " is not found at " + this.getClass().getName());
        } catch (IllegalAccessException e) {
            log.debug( "Method " + getterName + " is not public " + this.getClass().getName());
        }

        return null;
    }

    @Override
    public boolean isExactMatch() {
        // A null exactMatch counts as false.
        return BooleanUtils.toBoolean(exactMatch);
    }

    public S withCustomFieldProperty(String customFieldProperty) {
        this.customFieldProperty = customFieldProperty;
        return (S) this;
    }

    public S withCustomFieldParentId(String customFieldParentId) {
        this.customFieldParentId = customFieldParentId;
        return (S) this;
    }

    public S withOperator(ConditionOperatorType operator) {
        this.operator = operator;
        return (S) this;
    }

    @Override
    public ConditionOperatorType getOperator() {
        // The field can be set to null through its setter or withOperator, so null is read as AND.
        return operator == null ? ConditionOperatorType.AND : operator;
    }

    public void resetPage() {
        this.page = 0;
    }

    public S withExcludedFields(String[] excludedFields) {
        this.excludedFields = excludedFields;
        return (S) this;
    }

    /**
     * When nothing is excluded yet, the given array itself is stored; otherwise ArrayUtils.addAll
     * builds a new combined array.
     */
    public S addExcludeHeaderFields(String... fields) {
        if (excludedFields == null ) {
            this.excludedFields = fields;
        } else {
            this.excludedFields = ArrayUtils.addAll(this.excludedFields, fields);
        }
        return (S) this;
    }


    /**
     * For each name, the matching name + "Until" property is the range end. The end defaults to
     * start plus 7 days, capped at the current time; a LocalDateTime end is kept unless it is
     * before the start. For example, start on day 1 with now on day 20 gives a default end on day
     * 8; a given end on day 5 is kept, and one before day 1 becomes day 8. A start that is not a
     * LocalDateTime clears both properties.
     */
    public void validateRangeDateFieldValues( String... propertyNames ) {
        if( propertyNames == null || ArrayUtils.isEmpty( propertyNames ) ) {
            return;
        }
        final int maxDays = 7;
        for ( String propertyName : propertyNames) {
            Object value = getValue( propertyName );
            if( value != null && value instanceof LocalDateTime) {
                LocalDateTime dateValue = (LocalDateTime) value;
                LocalDateTime dateUntilValue = dateValue.plusDays(maxDays);
                if( dateUntilValue.isAfter( LocalDateTime.now() ) ) {
                    dateUntilValue = LocalDateTime.now();
                }
                Object untilValue = getValue(propertyName + "Until");
                LocalDateTime untilDateValue;
                if (untilValue != null && untilValue instanceof LocalDateTime) {
                    untilDateValue = (LocalDateTime) untilValue;
                    if (untilDateValue.isBefore(dateValue)) {
                        untilDateValue = dateUntilValue;
                    }
                } else {
                    untilDateValue = dateUntilValue;
                }
                if( dateValue != null) {
                    // Both values go through setSearchValues with DATETIME, which reaches the
                    // switch default, so the LocalDateTime objects are stored unchanged.
                    setSearchValues(propertyName, dateValue, PresentationFieldType.DATETIME);
                    setSearchValues(propertyName +"Until", untilDateValue, PresentationFieldType.DATETIME);
                }
            } else {
                setSearchValues(propertyName, null, PresentationFieldType.DATETIME);
                setSearchValues(propertyName +"Until", null, PresentationFieldType.DATETIME);
            }
        }
    }

    @Override
    public boolean isIgnoreCache() {
        // A null ignoreCache counts as false.
        return BooleanUtils.toBoolean(ignoreCache);
    }
    
    @Override
    public Long[] getSearchIds() {
    	// Returns the stored array reference, or null when no ids were set.
    	return this.ids;
    }

}
