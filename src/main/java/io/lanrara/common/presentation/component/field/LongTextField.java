/*
 * Long text field carrying an optional display height and maximum length. Its object value prefers
 * the entered text and falls back to the stored value. Clone copies both settings onto a new
 * instance and passes that instance to the superclass clone.
 */
package io.lanrara.common.presentation.component.field;

import lombok.Data;

@Data
public class LongTextField extends Field<LongTextField, String> {
    protected String height;
    protected Integer maxLength;

    public LongTextField withHeight(String height) {
        this.height = height;
        return this;
    }

    public LongTextField withMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    @Override
    public String getObjectValue() {
        // An empty entered string still wins over the stored value; only null falls back.
        if (getInputValue() != null) {
            return getInputValue();
        }
        return getValue();
    }

    @Override
    public String getObjectInputValue() {
        return inputValue;
    }

    @Override
    public void setObjectInputValue(String value) {
        setInputValue(value);
    }

    @Override
    public LongTextField clone() {
        return super.clone(new LongTextField()
                .withHeight(getHeight())
                .withMaxLength(getMaxLength())
        );
    }
}
