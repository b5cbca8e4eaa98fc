/*
 * Holds the choice list of an enumerated field: an enum type name, a custom option key, a plain
 * array of values, or an ordered map of option keys to values. It is filled from flat keys by
 * setYamlPropertyValue and combined by merge, with parts set here winning. isEmpty tests it, and
 * FieldMetadata uses that test to decide whether an enumeration is overridden.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.util.MapUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@ToString
@FieldDefaults(level = AccessLevel.PROTECTED)
public class EnumerationData implements Serializable {
    protected String enumType;
    protected String customOptionKey;
    protected String[] values;
    protected LinkedHashMap<String, String> options;

    /**
     * Keys other than the three named ones are ignored unless they start with "options.". The text
     * after that prefix becomes the map key, so "options.A" with "Alpha" stores A=Alpha. The map
     * keeps first-insertion order, and a repeated key overwrites its value but keeps its original
     * position.
     */
    public void setYamlPropertyValue(String propertyName, String propertyValue){
        switch (propertyName){
            case "enumType":
                enumType = propertyValue;
                break;
            case "customOptionKey":
                customOptionKey = propertyValue;
                break;
            case "values":
                values = StringUtil.splitWithNonEmpty(propertyValue, ",");
                break;
            default:
                if(propertyName.startsWith("options.")){
                    if(options == null){
                        options = new LinkedHashMap<>();
                    }
                    String key = StringUtils.substringAfter(propertyName, "options.");
                    options.put(key, propertyValue);
                }
                break;
        }
    }


    public EnumerationData withEnumType(String enumType){
        this.enumType = enumType;
        return this;
    }

    public EnumerationData withCustomOptionKey(String customOptionKey){
        this.customOptionKey = customOptionKey;
        return this;
    }

    public EnumerationData withValues(String[] values){
        this.values = values;
        return this;
    }

    public EnumerationData withOptions(LinkedHashMap<String, String> options){
        this.options = options;
        return this;
    }

    public EnumerationData clone(){
        // The options map goes through MapUtil.clone into a new LinkedHashMap. The values array is
        // passed as the same reference, so both objects share it.
        LinkedHashMap<String, String> options = (LinkedHashMap<String, String>) MapUtil.clone(getOptions(), new LinkedHashMap<>());
        return new EnumerationData()
            .withEnumType(enumType)
            .withCustomOptionKey(customOptionKey)
            .withValues(values)
            .withOptions(options);
    }

    /**
     * Each part is taken whole from the other object only when it is unset here; blank strings and
     * empty arrays or maps count as unset. Arrays and maps are not combined entry by entry and are
     * shared by reference. The other object must not be null.
     */
    public EnumerationData merge(EnumerationData other){
        enumType = StringUtils.defaultIfBlank(enumType, other.getEnumType());
        customOptionKey = StringUtils.defaultIfBlank(customOptionKey, other.getCustomOptionKey());
        values = (values == null || ArrayUtils.isEmpty(values)) ? other.getValues() : values;
        options = MapUtils.isEmpty(options) ? other.getOptions() : options;

        return this;
    }

    /**
     * True when all four parts are unset, judged by the same blank and empty rules that merge
     * uses.
     */
    public boolean isEmpty(){
        return StringUtils.isBlank(enumType) && StringUtils.isBlank(customOptionKey)
            && ArrayUtils.isEmpty(values) && MapUtils.isEmpty(options);
    }
}
