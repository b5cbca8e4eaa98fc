/*
 * Legend placement choices for a chart: left, center, right or none.
 */
package io.lanrara.common.presentation.component.field.chart;

public enum LegendAlignType {
	left, 
	center, 
	right,
	none

}
