/*
 * Ways a line chart draws segments between its points.
 */
package io.lanrara.common.presentation.component.field.chart;

public enum LineChartStrokeType {
	smooth,
	straight,
	stepline
}
