/*
 * A form field that holds a year-month value and keeps the settings for searching by date range.
 * The value is read from the input string and parsed as a year-month. If no input is present, the
 * inherited value field is parsed instead. The year bounds and the list of range units are
 * computed when they are first read if they were never set, so callers and clone() always get
 * concrete values.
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

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class YearMonthField extends Field<YearMonthField, YearMonth> implements RangeSearchField {

	protected Integer minimumYear;
	
	protected Integer maximumYear;
	
	public List<DateSearchRangeUnit> searchRangeUnits;
	
	public YearMonthField() {
		setType(PresentationFieldType.YEAR_MONTH);
	}
	
	/**
	 * Prefers the parsed input value and only falls back to parsing the stored value field when
	 * the input is absent or does not parse to a year-month.
	 */
	@Override
	public YearMonth getObjectValue() {
		
		final YearMonth yearMonth = getObjectInputValue();
		if(yearMonth == null) {
			return YearMonthUtil.parse(value);
		}
		
		return yearMonth;
	}
	
	@Override
	public YearMonth getObjectInputValue() {
		final String value = getInputValue();
		return YearMonthUtil.parse(value);
	}

	@Override
	public void setObjectInputValue(YearMonth value) {
		setInputValue(YearMonthUtil.format(value));
	}
	
	
	public YearMonthField withMinimumYear(final Integer minimumYear) {
		this.minimumYear = minimumYear;
		return this;
	}
	
	public YearMonthField withMaximumYear(final Integer maximumYear) {
		this.maximumYear = maximumYear;
		return this;
	}

	/**
	 * Copies through the getters for the range units, so an unset list is first filled with the
	 * month defaults and the copy receives that list. The year bounds are copied as raw fields, so
	 * null bounds stay null and keep tracking the current year.
	 */
	@Override
	public YearMonthField clone() {
		return super.clone(new YearMonthField()
				.withMinimumYear(minimumYear)
				.withMaximumYear(maximumYear)
				.withSearchRangeUnits(getSearchRangeUnits()));
	}
	
	/**
	 * When unset, the window is relative to the current year: a current year of Y gives a minimum
	 * of Y - 99 and, with getMaximumYear, a range of Y - 99 to Y, which is 100 selectable years.
	 */
	public Integer getMinimumYear() {
		if(minimumYear == null) {
			return YearMonth.now().getYear() - 99;
		}
		return minimumYear;
	}
	
	public Integer getMaximumYear() {
		if(maximumYear == null) {
			return YearMonth.now().getYear();
		}
		return maximumYear;
	}
	
	public YearMonthField withSearchRangeUnits(List<DateSearchRangeUnit> searchRangeUnits) {
		this.searchRangeUnits = searchRangeUnits;
		return this;
	}

	/**
	 * Lazily assigns the 3, 6, 9 and 12 month preset units to the field on the first read. Later
	 * reads return that same list instance.
	 */
	public List<DateSearchRangeUnit> getSearchRangeUnits() {
		if(searchRangeUnits == null)
			searchRangeUnits = CollectionUtil.list(DateSearchPreset.MONTH_3.getUnit(), DateSearchPreset.MONTH_6.getUnit(), DateSearchPreset.MONTH_9.getUnit(), DateSearchPreset.MONTH_12.getUnit());
		return searchRangeUnits;
	}

	
	/**
	 * An empty or null array, or one equal element by element to DateField.DEFAULT_SEARCH_PRESET,
	 * clears the field to null so getSearchRangeUnits supplies its month defaults. Any other array
	 * is converted in its given order into a new list of units.
	 */
	public void setPresetSearchRangeUnits(DateSearchPreset... presets) {
		if(ArrayUtils.isNotEmpty(presets) && !Objects.deepEquals(DateField.DEFAULT_SEARCH_PRESET, presets)) {
			this.searchRangeUnits = new ArrayList<DateSearchRangeUnit>();
			for (DateSearchPreset preset : presets) {
				this.searchRangeUnits.add(preset.getUnit());
			}
		} else
			this.searchRangeUnits = null;
	}


	

}
