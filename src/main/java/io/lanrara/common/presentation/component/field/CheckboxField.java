/*
 * Multi-select enumeration field. The options map links option keys to display labels. The stored
 * value is a comma-separated list of keys. Input arrives as comma-separated display labels and is
 * translated to keys, which are kept both as a joined input string and in the inputValues set.
 * getSelectedOptions goes the other way, turning the stored keys back into labels. Reading the
 * object value prefers the translated input and falls back to the stored keys.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper=false)
public class CheckboxField extends Field<CheckboxField, String> implements EnumerationField<CheckboxField> {

    protected LinkedHashMap<String, String> options = new LinkedHashMap<>();
    protected Map<String, List<DerivedView>> derivedViews = new HashMap<>();
    protected String enumerationKey;
    protected Class enumType;
    protected String[] explicitOptions;
    /**
     * Holds the option keys chosen by the latest input. It is replaced on each setInputValue call.
     */
    protected Set<String> inputValues = new HashSet<>();
    protected boolean horizontal = false;

    public CheckboxField() {
        this.type = PresentationFieldType.ENUMERATION_MULTIPLE;
    }

    public Set<String> getSelectedOptions() {
        Set<String> selected = new HashSet<>();
        if (StringUtils.isNotEmpty(getValue())) {
            String[] values = StringUtil.splitWithTrim(getValue(), ",", false);
            if (ArrayUtils.isNotEmpty(values)) {
                for (String value : values) {
                    // Keys that are not in options are dropped. With options {a→Apple}, a value of
                    // "a,x" gives {Apple}. Because the result is a set, repeated labels collapse
                    // into one.
                    if (options.containsKey(value)) {
                        selected.add(options.get(value));
                    }
                }
            }
        }
        return selected;
    }

    @Override
    public void setInputValue(String inputValue) {
        // The set is reset first, so keys from an earlier input do not linger.
        inputValues = new HashSet<>();
        String[] values = StringUtil.splitWithTrim(inputValue, ",", false);
        if (ArrayUtils.isNotEmpty(values)) {
            // If no label matches, the result is an empty string, not null.
            final String newValue = getInputValues(values);
            super.setInputValue(newValue);
        } else {
            super.setInputValue(null);
        }
    }

    // Maps display values back to option keys and records them as input values
    private String getInputValues(String[] values) {
        String newValue = "";
        // Example: with options {r→Red, g→Green} and labels [Green, Red, Blue], the result is
        // "g,r" and inputValues becomes {g,r}; Blue is dropped. Every key whose label matches is
        // added, so two keys that share a label are both included.
        for (String value : values) {
            for (Map.Entry<String, String> entry : options.entrySet()) {
                if (value.equals(entry.getValue())) {
                    inputValues.add(entry.getKey());
                    if (StringUtils.isNotEmpty(newValue))
                        newValue += ",";
                    newValue += entry.getKey();
                }
            }
        }
        return newValue;
    }

    public void setInputValues(Set<String> values) {
        // The given set is treated as display labels and goes through the same translation. The
        // translated keys are added into that same set.
        this.inputValues = values;
        if (CollectionUtils.isEmpty(values))
            super.setInputValue(null);
        else
            super.setInputValue(getInputValues(values.toArray(new String[0])));
    }

    public boolean isSelected(String value) {
        // An exact match on the whole value covers a single-key value. Otherwise the value is
        // split and each key is checked. The test compares keys, not labels.
        return StringUtils.equals(value, getValue())
                || (StringUtils.isNotEmpty(getValue())
                    && ArrayUtils.contains(StringUtil.splitWithTrim(getValue(), ",", false), value));
    }

    @Override
    public Object getFilterObjectValue() {
        return this.getObjectValue();
    }

    @Override
    public CheckboxField withOptions(LinkedHashMap<String, String> options) { this.options = options; return this; }
    @Override
    public CheckboxField addOption(String value, String displayValue) { options.put(value, displayValue); return this; }
    @Override
    public CheckboxField withHorizontal(boolean horizontal) { this.horizontal = horizontal; return this; }
    @Override
    public void setEnumerationKey(String enumerationKey) { this.enumerationKey = enumerationKey; }

    /**
     * The given set is stored as is, not copied. In clone the copy therefore shares inputValues
     * with the original, while options is copied into a new map.
     */
    public CheckboxField withInputValues(Set<String> inputValues) { this.inputValues = inputValues; return this; }

    public CheckboxField withEnumerationKey(String enumerationKey) { this.enumerationKey = enumerationKey; return this; }
    public CheckboxField withEnumType(Class<? extends EnumType> enumType) { this.enumType = enumType; return this; }
    public CheckboxField withExplicitOptions(String[] explicitOptions) { this.explicitOptions = explicitOptions; return this; }

    @Override
    public String getObjectValue() {
        String value = getObjectInputValue();
        // A null, empty or whitespace-only input falls back to the stored keys.
        if (StringUtils.isNotBlank(value))
            return value;
        else
            return getValue();
    }

    @Override
    public String getObjectInputValue() {
        return getInputValue();
    }

    @Override
    public void setObjectInputValue(String value) {
        // The argument is read as labels. Setting "Red" makes getObjectInputValue return "r".
        setInputValue(value);
    }

    @Override
    public CheckboxField clone() {
        return super.clone(new CheckboxField()
                .withOptions(new LinkedHashMap<>(getOptions()))
                .withHorizontal(isHorizontal())
                .withInputValues(getInputValues())
                .withDerivedViews(cloneDerivedViews())
                .withEnumerationKey(enumerationKey)
                .withEnumType(enumType)
                .withExplicitOptions(explicitOptions));
    }

    public void setValues(List<String> values) {
        // A null or empty list clears the value. Otherwise the entries are merged with a comma
        // separator, and they must be option keys for getSelectedOptions to find them.
        if (CollectionUtils.isEmpty(values)) {
            setValue(null);
        } else {
            String value = StringUtil.merge(values, ",");
            setValue(value);
        }
    }
}
