package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.component.metadata.LinkContext;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 데이터 레코드 정보
 */

@NoArgsConstructor
@Data
public class CollectionRecord implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(CollectionRecord.class);
    private String id;
    /**
     * This is only a cache derived from fields, so it has no setter.
     */
    @Setter(AccessLevel.NONE)
    private Map<String,Field<?,?>> fieldMap;
    private List<Field<?,?>> fields =new ArrayList<>();
    private List<LinkContext> actionFields =new ArrayList<>();
    private Map<String,Object> attributes =new HashMap<>();
    protected Integer depth;
    protected Boolean hasChildNode;
    protected boolean enableLink =true;


    /**
     * Gets depth.
     *
     * @return the depth
     */
    public Integer getDepth() {
        // With no explicit depth, a record with children counts as depth 1 and any other record as
        // 0. A null hasChildNode counts as false.
        if(depth == null){
            return BooleanUtils.isTrue(hasChildNode)?1:0;
        }else{
            return depth;
        }
    }

    /**
     * Instantiates a new Collection record.
     *
     * @param dtoValue           the dto value
     * @param headerPropertyNames the header property names
     */
    public CollectionRecord(Object dtoValue, String[] headerPropertyNames) {
        this.addFields(dtoValue,headerPropertyNames);
    }

    /**
     * Sets enable link.
     *
     * @param enableLink the enable link
     * @return this record
     */
    public CollectionRecord withEnableLink(boolean enableLink) {
        this.enableLink = enableLink;
        return this;
    }

    /**
     * Sets id.
     *
     * @param id     the id
     * @return the id
     */
    public CollectionRecord withId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Sets fields.
     *
     * @param fields the fields
     * @return the fields
     */
    public CollectionRecord withFields(List<Field<?,?>> fields) {
        // The list is kept as given, so later addField calls append to it. The cache is dropped so
        // lookups see the new list.
        this.fields = fields;
        this.fieldMap =null;
        return this;
    }

    /**
     * Adds field.
     *
     * @param fields the fields
     * @return the field
     */
    public CollectionRecord addField(Field<?,?> ...fields) {
        // A field of ID type also becomes the record id; if several are added, the last one wins.
        // The cache is dropped only when something was actually added.
        if(ArrayUtils.isNotEmpty(fields)){
            for (Field field : fields) {
                if (field.getType().equals(PresentationFieldType.ID)) {
                    id = field.getValue();
                }
                this.fields.add(field);
            }
            this.fieldMap = null;
        }
        return this;
    }
    /**
     * Built lazily from fields and kept until a mutator sets it back to null. When two fields
     * share a property name, the later one in the list wins.
     */
    public Map<String,Field<?,?>> getFieldMap(){
        if(fieldMap == null){
            fieldMap= new HashMap<>();
            fields.forEach(field -> fieldMap.put(field.getPropertyName(),field));
        }
        return fieldMap;
    }
    public Field<?,?> getField(String propertyName){
        return getFieldMap().get(propertyName);
    }

    /**
     * Adds id field.
     *
     * @param value      the value
     * @return the id field
     */
    public CollectionRecord addIdField(Object value) {
        // Drops the cache so the check below sees the current fields. If an "id" field already
        // exists, it keeps its old value while the record id still changes. A null value becomes
        // the string "null".
        this.fieldMap =null;
        String strValue = String.valueOf(value);
        if(!getFieldMap().containsKey("id")) {
            this.addField(new GeneralField()
                    .withPropertyName("id")
                    .withType(PresentationFieldType.ID)
                    .withValue(strValue));

        }
        this.setId(strValue);

        return this;

    }

    /**
     * Adds field.
     *
     * @param propertyName the property name
     * @param value        the value
     * @return the field
     */
    public CollectionRecord addField(String propertyName,Object value) {
        if(StringUtils.isEmpty(propertyName)) return this;
        // Routed to addIdField so that at most one "id" field is added.
        if(StringUtils.equals(propertyName,"id")) {
            return this.addIdField(value);
        }else {
            Field field = new GeneralField()
                        .withPropertyName(propertyName)
                        .withValue(EntityFieldHelper.getStringValue(value, true))
                        .withOriginType(value != null ? value.getClass().getSimpleName() : null);
            this.addField(field);
            return this;
        }

    }
    /**
     * Each property is read through a public no-arg getter: first "get" plus the name with its
     * first letter upper-cased, then "is" if that fails. For example, "active" tries getActive()
     * and then isActive(). Names starting with "CUSTOM_FIELD||" are skipped. A property that
     * neither call can read is logged and skipped, and the remaining properties still load. A null
     * dto makes every property fail this way.
     */
    public CollectionRecord addFields(Object dto,String ...propertyNames) {
        if(ArrayUtils.isEmpty(propertyNames))return this;
        for (String propertyName : propertyNames) {
            if(!StringUtils.startsWith(propertyName,"CUSTOM_FIELD||")) {
                try {
                    Object value = getObjectValue(dto, propertyName, "get");
                    this.addField(propertyName, value);
                } catch (Exception e) {
                    // Any exception from the first attempt leads here, including one thrown inside
                    // the getter or by addField.
                    try {
                        Object value = getObjectValue(dto, propertyName, "is");
                        this.addField(propertyName, value);
                    } catch (Exception ee) {
                        log.info("Could not get field " + propertyName + "'s value. due to");
                        ee.printStackTrace();
                    }
                }
            }
        }
        return this;
    }

    private Object getObjectValue(Object dto, String propertyName, String methodPrefix) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method get = dto.getClass().getMethod(methodPrefix + StringUtil.startWithUpperCase(propertyName));
        return get.invoke(dto);
    }

    /**
     * Sets action fields.
     *
     * @param actionFields the action fields
     * @return the action fields
     */
    public CollectionRecord withActionFields(List<LinkContext> actionFields) {
        this.actionFields = actionFields;
        return this;
    }

    /**
     * Add action field
     *
     * @param actionField
     * @return
     */
    public CollectionRecord addActionField(LinkContext actionField) {
        this.actionFields.add(actionField);
        return this;
    }

    /**
     * Adds attribute.
     * 
     * @param key   the attribute key
     * @param value the attribute value
     * @return the attributes
     */
    public CollectionRecord addAttribute(String key,Object value) {
        this.attributes.put(key,value);
        return this;
    }


    /**
     * Sets depth.
     *
     * @param depth the depth
     * @return the depth
     */
    public CollectionRecord withDepth(Integer depth) {
        this.depth = depth;
        return this;
    }


    /**
     * Has child node boolean.
     *
     * @return the boolean
     */
    public boolean hasChildNode() {
        return BooleanUtils.toBoolean(hasChildNode);
    }

    /**
     * Gets field.
     * @param propertyName the property name
     * @return the field value
     */
    public String getFieldValue(String propertyName) {
        if(getFieldMap().containsKey(propertyName)){
            return getFieldMap().get(propertyName).getValue();
        }else return null;
    }

    /**
     * Sets field display value.
     * @param propertyName the property name
     * @param displayValue the display value
     */
    public void setFieldDisplayValue(String propertyName,String displayValue) {
        // Updates every field with this name, whereas getField returns only the last one. The
        // cache needs no reset because the same field objects are changed in place.
        for (Field field : fields) {
            if(field.getPropertyName().equals(propertyName)){
                field.setDisplayValue(displayValue);
            }
        }
    }


}
