/*
 * Holds a date-time value as strings and converts through LocalDateTimeUtil on each read, so
 * nothing parsed is cached between calls. Setting the stored value also refreshes the display text
 * from the parsed date. Object reads prefer the input value and fall back to the stored value.
 * cloneAsDateField copies this field's settings into a DateField and tags it.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@ToString
@EqualsAndHashCode(callSuper = false)
public class DateTimeField extends Field<DateTimeField, LocalDateTime> implements RangeSearchField {
	
	/**
	 * Used as both key and value of the attribute that cloneAsDateField adds, so the copy can be
	 * recognised later.
	 */
	public static final String CLONED_AS_DATE = "CLONED_AS_DATE";

	public DateTimeField() {
		type = PresentationFieldType.DATETIME;
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		// When the value is empty, or parsing it yields null, the display value stays as the
		// superclass call left it.
		if (StringUtils.isNotEmpty(value)) {
			LocalDateTime date = getLocalDateTimeValue();
			if (date != null) {
				super.setDisplayValue(LocalDateTimeUtil.format(date));
			}
		}
	}

	public LocalDateTime getLocalDateTimeValue() {
		return LocalDateTimeUtil.parse(getValue());
	}

	public void setInputValue(LocalDateTime value) {
		super.setInputValue(LocalDateTimeUtil.format(value));
	}

	/**
	 * Formats first and then goes through the string setter, so this path refreshes the display
	 * value too.
	 */
	public void setValue(LocalDateTime dateTime) {
		setValue(LocalDateTimeUtil.format(dateTime));
	}

	/**
	 * The input value wins: if both input and stored values parse, the input's date-time is
	 * returned.
	 */
	@Override
	public LocalDateTime getObjectValue() {
		LocalDateTime value = getObjectInputValue();
		if (value != null) {
			return value;
		}

		return getLocalDateTimeValue();
	}

	@Override
	public LocalDateTime getObjectInputValue() {
		return LocalDateTimeUtil.parse(getInputValue());
	}

	@Override
	public void setObjectInputValue(LocalDateTime value) {
		setInputValue(LocalDateTimeUtil.format(value));
	}

	@Override
	public DateTimeField clone() {
		return super.clone(new DateTimeField());
	}
	
	/**
	 * The origin property name is taken from this field's own property name, and the marker
	 * attribute is added after the attributes are copied.
	 */
	public DateField cloneAsDateField() {
		return new DateField()
				.withPropertyName(this.getPropertyName())
				.withType(PresentationFieldType.DATE)
				.withCustomField(this.isCustomField())
				.withAttributes(this.getAttributes())
				.withValue(this.getValue())
				.withHelpText(this.getHelpText())
				.withName(this.getName())
				.withReadOnly(this.isReadOnly())
				.withErrorMessage(this.getErrorMessage())
				.withModifiableType(this.getModifiableType())
				.withHidden(this.isHidden())
				.withOrder(this.getOrder())
				.withPlaceHolder(this.getPlaceHolder())
				.withFieldGroupId(this.getFieldGroupId())
				.withRequired(this.isRequired())
				.withCssClass(this.getCssClass())
				.withDisplayValue(this.getDisplayValue())
				.withOriginPropertyName(this.getPropertyName())
				.withOriginValue(this.getOriginValue())
				.withUseProvider(this.isUseProvider())
				.addAttribute(CLONED_AS_DATE, CLONED_AS_DATE);
	}
}
