/*
 * Holds an HTML string and passes both the stored value and the entered value through
 * StringUtil.cleanXss before handing them to the superclass, so setObjectInputValue, which goes
 * through setInputValue, also stores only cleaned text. The object value prefers the entered text
 * and falls back to the stored one.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.StringUtil;
import lombok.Data;

@Data
public class HtmlField extends Field<HtmlField, String> {
    protected String height;

    public HtmlField() {
        setType(PresentationFieldType.HTML);
    }

    public HtmlField withHeight(String height) {
        this.height = height;
        return this;
    }

    @Override
    public String getObjectValue() {
        String value = getInputValue();
        // Only a null input falls back to the stored value; an empty entered string is returned as
        // is.
        return value == null ? getValue() : value;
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
    public HtmlField clone() {
        return super.clone(new HtmlField().withHeight(getHeight()));
    }


    @Override
    public void setValue(String value) {
        value = StringUtil.cleanXss(value);
        super.setValue(value);
    }

    @Override
    public void setInputValue(String inputValue) {
        inputValue = StringUtil.cleanXss(inputValue);
        super.setInputValue(inputValue);
    }
}
