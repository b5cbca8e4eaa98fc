/*
 * Holds a time of day as text. The LocalTime setters format with LocalTimeUtil.format, and the
 * getters parse the value or input back with LocalTimeUtil.parse on each call, so no LocalTime
 * object is kept in the field. setValue(LocalTime) converts the time before handing it to the base
 * string setter.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.LocalTimeUtil;

import java.time.LocalTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class TimeField extends Field<TimeField, LocalTime> implements RangeSearchField {

    public TimeField() {
        this.type = PresentationFieldType.TIME;
    }

    public void setValue(LocalTime time) {
        super.setValue(LocalTimeUtil.format(time));
    }

    public LocalTime getLocalTimeValue() {
        return LocalTimeUtil.parse(getValue());
    }

    @Override
    public LocalTime getObjectValue() {
        return getLocalTimeValue();
    }

    @Override
    public LocalTime getObjectInputValue() {
        return LocalTimeUtil.parse(getInputValue());
    }

    @Override
    public void setObjectInputValue(LocalTime value) {
        setInputValue(LocalTimeUtil.format(value));
    }

    @Override
    public TimeField clone() {
        // The field has no own state, so only super.clone copies anything.
        return super.clone(new TimeField());
    }

}
