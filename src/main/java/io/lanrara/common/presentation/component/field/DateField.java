/*
 * Date field that stores LocalDate values as strings formatted by LocalDateUtil in the base Field,
 * and parses them back when read. getLocalDateValue prefers the input value and falls back to the
 * stored value. The field also holds the list of search range units, which defaults lazily to the
 * units of four presets.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.DateSearchPreset;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.LocalDateUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.ArrayUtils;

@Data
public class DateField extends Field<DateField,LocalDate> implements RangeSearchField {
    public static final DateSearchPreset[] DEFAULT_SEARCH_PRESET = ArrayUtil.make(DateSearchPreset.DAY_1,DateSearchPreset.DAY_3,DateSearchPreset.WEEK_1,DateSearchPreset.MONTH_1);
    /**
     * The Search range units.
     */
    public List<DateSearchRangeUnit> searchRangeUnits;

    public DateField(){
        this.type = PresentationFieldType.DATE;
    }
    public void setValue(LocalDate date){
        // Formats the date before storing it, so the base field always holds text.
        super.setValue(LocalDateUtil.format(date));
    }

    public LocalDate getLocalDateValue(){
        // A null input, whether unset or unparsable by LocalDateUtil, falls back to the stored
        // value.
        LocalDate date = getObjectInputValue();
        if(date==null) date = getObjectValue();
        return date;
    }

    public void setInputValue(LocalDate value) {
        super.setInputValue(LocalDateUtil.format(value));
    }
    @Override
    public LocalDate getObjectValue(){
        return LocalDateUtil.parse(getValue());
    }
    @Override
    public LocalDate getObjectInputValue(){
        return LocalDateUtil.parse(getInputValue());
    }

    @Override
    public void setObjectInputValue(LocalDate value) {
        setInputValue(LocalDateUtil.format(value));
    }

    @Override
    public DateField clone() {
        // The clone shares the same unit list. Calling the getter here also creates the default
        // list on the original if it was unset.
        return super.clone(new DateField().withSearchRangeUnits(getSearchRangeUnits()));
    }


    public String getDigitValue() {
        LocalDate date = getLocalDateValue();
        return LocalDateUtil.format(date,true);
    }

    /**
 * Sets search range units.
 *
 * @return this field
 */
    public DateField withSearchRangeUnits(List<DateSearchRangeUnit> searchRangeUnits) {
        this.searchRangeUnits = searchRangeUnits;
        return this;
    }
    public List<DateSearchRangeUnit> getSearchRangeUnits() {
        // The default list is built once and cached, so changes made to the returned list persist
        // on the field.
        if(this.searchRangeUnits==null) {
            this.searchRangeUnits = CollectionUtil.list(DateSearchPreset.DAY_1.getUnit()
                    ,DateSearchPreset.DAY_3.getUnit()
                    ,DateSearchPreset.WEEK_1.getUnit()
                    ,DateSearchPreset.MONTH_1.getUnit());
        }
        return this.searchRangeUnits;
    }
    public void setPresetSearchRangeUnits(DateSearchPreset ...presets) {
        // Always replaces the current list. Passing no presets leaves an empty list rather than
        // null, so the getter will not restore the defaults.
        this.searchRangeUnits = new ArrayList<>();

        if(ArrayUtils.isNotEmpty(presets)) {
            for (DateSearchPreset preset : presets) {
                this.searchRangeUnits.add(preset.getUnit());
            }
        }
    }

}
