/*
 * Models a selectable enumeration field whose stored and input values are strings keyed into an
 * ordered map of option keys to labels. When an enum class is set, value reads resolve the string
 * to a Java enum constant or an EnumType instance, and turn it back into a canonical string.
 * getObjectValue gives the input value priority over the stored value, and getDisplayValue feeds
 * the label for that key through MessageSourceHelper. getInputValue maps a submitted label back to
 * its option key.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.EnumTypeUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class ComboField extends Field<ComboField,String> implements EnumerationField<ComboField>{

    protected LinkedHashMap<String,String> options =new LinkedHashMap<>();
    protected Map<String,List<DerivedView>> derivedViews =new HashMap<>();
    protected boolean horizontal =false;
    protected String enumerationKey;
    protected Class enumType;
    protected String[] explicitOptions;

    public ComboField() {
        this.type = PresentationFieldType.ENUMERATION;
    }

    public boolean isSelected(String value){
        return StringUtils.equals(value,this.getValue());
    }
    @Override
    public Object getFilterObjectValue(){
        // A Java enum class resolves through Enum.valueOf, and an empty value gives null. An
        // unknown name throws, and the exception is printed and swallowed, so control falls
        // through to return the raw string. EnumType classes use EnumTypeUtil, which gives null
        // when no match is found.
        if(this.enumType!=null){
            if(enumType.isEnum()){
                try {
                    if(StringUtils.isEmpty(getValue())) return null;
                    return Enum.valueOf(enumType, getValue());
                }catch (Exception e){ e.printStackTrace();}
            }else if(EnumType.class.isAssignableFrom(enumType)){
                Object type =  EnumTypeUtil.getEnumType(enumType, getValue());
                return  type==null?null:(EnumType)type;
            }
        }

        return getValue();
    }
    @Override
    public String getObjectValue(){
        // A non-empty resolved input value overrides the stored value, so an edited selection wins
        // over the original one.
        String inputValue = getObjectInputValue();
        if(StringUtils.isNotEmpty(inputValue)){
            return inputValue;
        }else if(this.enumType!=null){
            if(enumType.isEnum()){
                try {
                    if(StringUtils.isEmpty(getValue())) return null;
                    // Normalises the value to the constant name, so a value "ACTIVE" on an enum
                    // with ACTIVE returns "ACTIVE". An invalid name is printed and falls through
                    // to the raw value below.
                    return Enum.valueOf(enumType, getValue()).name();
                }catch (Exception e){ e.printStackTrace();}
            }else if(EnumType.class.isAssignableFrom(enumType)){
                Object type =  EnumTypeUtil.getEnumType(enumType, getValue());
                // For EnumType classes the canonical string is the instance's getType(), not the
                // text that was looked up.
                return  type==null?null:((EnumType)type).getType();
            }
        }

        return getValue();
    }

    @Override
    public String getObjectInputValue(){
        // Uses the same resolution as getObjectValue but applies it to the input value. That input
        // value has already had labels mapped back to keys by getInputValue.
        if(this.enumType!=null){
            if(enumType.isEnum()){
                try {
                    if(StringUtils.isEmpty(getInputValue())) return null;
                    return Enum.valueOf(enumType, getInputValue()).name();
                }catch (Exception e){ e.printStackTrace();}
            }else if(EnumType.class.isAssignableFrom(enumType)){
                Object type =  EnumTypeUtil.getEnumType(enumType, getInputValue());
                return  type==null?null:((EnumType)type).getType();
            }
        }

        return getInputValue();
    }
    @Override
    public void setObjectInputValue(String value) {
        setInputValue(value);
    }

    @Override
    public String getDisplayValue(){
        // Resolves the key through getObjectValue, then looks up its label and passes it to the
        // message source. For example, with options {"Y"->"label.yes"} and value "Y", the message
        // for "label.yes" is returned.
        if(StringUtils.isNotEmpty(getObjectValue())){
            return MessageSourceHelper.getMessage(options.get(getObjectValue()));
        }
        return super.getDisplayValue();
    }

    @Override
    public String getInputValue(){
        String value = super.getInputValue();
        if(StringUtils.isNotEmpty(value)){
            // This is a reverse lookup by label. With options {"Y"->"Yes"}, an input of "Yes"
            // returns "Y", and input that matches no label is returned unchanged.
            return options.entrySet().stream().filter(entry->entry.getValue().equals(value))
                                                .findFirst().map(Map.Entry::getKey).orElse(value);
        }
        return value;
    }

    @Override
    public ComboField withOptions(LinkedHashMap<String, String> options) {
        // Stores the given map itself, so later addOption calls write into the caller's map.
        this.options = options;
        return this;
    }

    @Override
    public ComboField addOption(String value, String displayValue) {
        options.put(value,displayValue);
        return this;
    }

    @Override
    public ComboField withHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        return this;
    }

    @Override
    public void setEnumerationKey(String enumerationKey) {
        this.enumerationKey = enumerationKey;
    }

    public ComboField withEnumerationKey(String enumerationKey) {
        this.enumerationKey = enumerationKey;
        return this;
    }
    public ComboField withExplicitOptions(String[] explicitOptions) {
        this.explicitOptions = explicitOptions;
        return this;
    }

    public ComboField withEnumType(Class<? extends EnumType> enumType) {
        this.enumType = enumType;
        return this;
    }

    @Override
    public ComboField clone() {
        // The options are copied into a new map, so adding options to the clone leaves the
        // original untouched. The explicitOptions array and the enumType class are passed by the
        // same reference.
        return super.clone(new ComboField()
                            .withOptions(new LinkedHashMap<>(this.getOptions()))
                            .withHorizontal(this.isHorizontal()))
                            .withEnumerationKey(this.enumerationKey)
                            .withExplicitOptions(this.explicitOptions)
                            .withDerivedViews(this.cloneDerivedViews())
                            .withEnumType(this.enumType);
    }
}
