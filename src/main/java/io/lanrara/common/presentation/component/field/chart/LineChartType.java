/*
 * Draws a chart as a plain line or as a filled area.
 */
package io.lanrara.common.presentation.component.field.chart;

public enum LineChartType {
	line, area
}
