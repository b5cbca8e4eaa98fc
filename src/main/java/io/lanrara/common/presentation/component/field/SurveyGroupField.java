/*
 * Keeps a SurveyGroupWrapper object next to its JSON form, which is held in the base string value.
 * setValue writes both of them. The object-value and input accessors read and write only the
 * wrapper, and so do reset and isEmpty. This means the JSON string changes only through setValue.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.component.field.survey.SurveyGroupWrapper;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.StringUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 문서조사그룹 필드
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SurveyGroupField extends Field<SurveyGroupField, SurveyGroupWrapper> {

    protected SurveyGroupWrapper surveyGroupWrapper;

    public SurveyGroupField() {
        this.type = PresentationFieldType.SURVEY_GROUP;
    }

    /**
     * A null value clears both the string and the wrapper. Otherwise it stores the JSON from
     * StringUtil.toJson and the wrapper itself.
     */
    public void setValue(SurveyGroupWrapper value) {
        if (value == null) {
            super.setValue(null);
        } else {
            String json = StringUtil.toJson(value);
            super.setValue(json);
        }
        setSurveyGroupWrapper(value);
    }

    public SurveyGroupField withSurveyGroupWrapper(SurveyGroupWrapper surveyGroup) {
        this.surveyGroupWrapper = surveyGroup;
        return this;
    }

    @Override
    public SurveyGroupWrapper getObjectValue() {
        return getSurveyGroupWrapper();
    }

    @Override
    public SurveyGroupWrapper getObjectInputValue() {
        return getSurveyGroupWrapper();
    }

    @Override
    public void setObjectInputValue(SurveyGroupWrapper value) {
        // Updates only the wrapper. The JSON value and the input string stay as they were.
        setSurveyGroupWrapper(value);
    }

    @Override
    public SurveyGroupField clone() {
        // The clone shares the same wrapper instance.
        return super.clone(new SurveyGroupField().withSurveyGroupWrapper(this.getSurveyGroupWrapper()));
    }

    /**
     * Leaves the JSON string value as it is.
     */
    public void reset() {
        this.surveyGroupWrapper = null;
    }

    public boolean isEmpty() {
        return surveyGroupWrapper == null || surveyGroupWrapper.isEmpty();
    }

}
