/*
 * Keeps a list of strings in the base field's single string value by joining it with a comma, and
 * splits that string back on every read. The array and list setters write either value or
 * inputValue. The getters split the stored string again each time. getInputOrDefaultValues falls
 * back to the value only when the input string is null. availableValues and maxSize are carried
 * along with the field and passed on by clone.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class StringListField extends Field<StringListField, String> {

    private final static String SPLIT = ",";

    protected List<String> availableValues = new ArrayList<>();

    protected Integer maxSize;

    public StringListField() {
        this.type = PresentationFieldType.STRING_LIST;
    }

    /**
     * A null or empty array stores "" rather than null.
     */
    public void setStringArrayValue(String ... values) {
        if (ArrayUtils.isNotEmpty(values)) {
            super.setValue(getInlineValue(Arrays.asList(values)));
        } else {
            super.setValue("");
        }
    }

    public void setStringListValue(List<String> values) {
        super.setValue(getInlineValue(values));
    }

    public void setStringListInputValue(List<String> values) {
        super.setInputValue(getInlineValue(values));
    }

    /**
     * A null or empty list gives "".
     */
    protected String getInlineValue(List<String> values) {
        if (CollectionUtils.isEmpty(values)) {
            return "";
        } else {
            return StringUtil.mergeWithSplitCode(SPLIT, values.toArray(new String[0]));
        }
    }

    public List<String> getValues() {
        return StringUtil.split(super.getValue(), SPLIT);
    }

    public List<String> getInputValues() {
        String inputValue = super.getInputValue();
        return StringUtil.split(inputValue, SPLIT);
    }

    /**
     * An empty input string is not null, so it is used as the input instead of falling back to the
     * value.
     */
    public List<String> getInputOrDefaultValues() {
        if (super.getInputValue() == null) {
            return getValues();
        }
        return getInputValues();
    }

    public String[] getArrayInputOrDefaultValues() {
        return getArrayValues(true);
    }

    /**
     * With false, it reads the input only. An empty result is returned as null, not as an empty
     * array.
     */
    public String[] getArrayValues(boolean inputOrDefault) {
        List<String> list = inputOrDefault ? getInputOrDefaultValues() : getInputValues();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.toArray(String[]::new);
        } else {
            return null;
        }
    }

    public StringListField withAvailableValues(List<String> availableValues) {
        this.availableValues = availableValues;
        return this;
    }

    public StringListField withMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    @Override
    public String getObjectValue() {
        return getValue();
    }

    @Override
    public String getObjectInputValue() {
        return getInputValue();
    }

    @Override
    public void setObjectInputValue(String value) {
        setInputValue(value);
    }

    @Override
    public StringListField clone() {
        // The clone receives the same availableValues list instance, not a copy.
        return super.clone(new StringListField().withAvailableValues(availableValues).withMaxSize(maxSize));
    }

}
