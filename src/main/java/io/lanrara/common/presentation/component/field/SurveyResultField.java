/*
 * Exposes a Long view of the string value and the input. Each is parsed with NumberUtil.getLong on
 * every call, and setObjectInputValue writes the number back as its decimal string.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.NumberUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 설문결과 필드
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SurveyResultField extends Field<SurveyResultField, Long> {

    public SurveyResultField() {
        this.type = PresentationFieldType.SURVEY_RESULT;
    }

    @Override
    public Long getObjectValue() {
        return NumberUtil.getLong(getValue());
    }

    @Override
    public Long getObjectInputValue() {
        // Parsed from the input string on every call.
        return NumberUtil.getLong(getInputValue());
    }

    @Override
    public void setObjectInputValue(Long value) {
        // Avoids storing the text "null" that String.valueOf would give for a null Long.
        if (value == null) {
            setInputValue(null);
        } else {
            setInputValue(String.valueOf(value));
        }
    }

    @Override
    public SurveyResultField clone() {
        // The field keeps no state of its own beyond what super.clone copies.
        return super.clone(new SurveyResultField());
    }

}
