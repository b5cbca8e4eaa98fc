/*
 * How x-axis values are interpreted: as categories, dates and times, or numbers.
 */
package io.lanrara.common.presentation.component.field.chart;

public enum XAxisDataType {
	categories, datetime, numeric
}
