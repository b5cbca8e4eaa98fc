/*
 * Describes a year-month form field that keeps its value as text and converts it through
 * YearMonthUtil when read or written. Both year bounds fall back to a window ending at the current
 * year when unset. The search range units are lazily filled with four month presets. Clone reads
 * the units through the getter, so the copy always holds a concrete list.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.DateSearchPreset;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.YearMonthUtil;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.ArrayUtils;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class YearMonthField extends Field<YearMonthField, YearMonth> implements RangeSearchField {
    protected Integer minimumYear;
    protected Integer maximumYear;
    public List<DateSearchRangeUnit> searchRangeUnits;

    public YearMonthField() {
        this.setType(PresentationFieldType.YEAR_MONTH);
    }

    @Override
    public YearMonth getObjectValue() {
        YearMonth value = this.getObjectInputValue();
        if (value == null) return YearMonthUtil.parse(this.value);
        return value;
    }

    @Override
    public YearMonth getObjectInputValue() {
        String value = this.getInputValue();
        return YearMonthUtil.parse(value);
    }

    @Override
    public void setObjectInputValue(YearMonth value) {
        // The value is kept only in its formatted text form, so later reads parse it again.
        this.setInputValue(YearMonthUtil.format(value));
    }

    public YearMonthField withMinimumYear(Integer minimumYear) {
        this.minimumYear = minimumYear;
        return this;
    }

    public YearMonthField withMaximumYear(Integer maximumYear) {
        this.maximumYear = maximumYear;
        return this;
    }

    @Override
    public YearMonthField clone() {
        return super.clone(new YearMonthField()
                .withMinimumYear(minimumYear)
                .withMaximumYear(maximumYear)
                .withSearchRangeUnits(getSearchRangeUnits())
        );
    }

    /**
     * When unset, the lower bound is computed on each call; with a current year Y it gives Y-99,
     * which pairs with the default maximum Y to offer 100 selectable years.
     */
    public Integer getMinimumYear() {
        if (minimumYear == null)
            return YearMonth.now().getYear() - 99;

        return minimumYear;
    }

    public Integer getMaximumYear() {
        if (maximumYear == null)
            return YearMonth.now().getYear();

        return maximumYear;
    }

    public YearMonthField withSearchRangeUnits(List<DateSearchRangeUnit> searchRangeUnits) {
        this.searchRangeUnits = searchRangeUnits;
        return this;
    }

    /**
     * Stores the default list on first read, so later calls return the same mutable list instance.
     */
    public List<DateSearchRangeUnit> getSearchRangeUnits() {
        if (this.searchRangeUnits == null) {
            this.searchRangeUnits = CollectionUtil.list(DateSearchPreset.MONTH_3.getUnit(), DateSearchPreset.MONTH_6.getUnit(), DateSearchPreset.MONTH_9.getUnit(), DateSearchPreset.MONTH_12.getUnit());
        }
        return this.searchRangeUnits;
    }

    public void setPresetSearchRangeUnits(DateSearchPreset... presets) {
        // deepEquals compares the arrays element by element in order, so passing exactly the
        // default presets, or none, clears the units. The getter then falls back to its own month
        // defaults instead of a list built from the presets.
        if (ArrayUtils.isNotEmpty(presets) && !Objects.deepEquals(DateField.DEFAULT_SEARCH_PRESET, presets)) {
            this.searchRangeUnits = new ArrayList<>();
            for (DateSearchPreset preset : presets) {
                this.searchRangeUnits.add(preset.getUnit());
            }
        } else {
            this.searchRangeUnits = null;
        }
    }
}
