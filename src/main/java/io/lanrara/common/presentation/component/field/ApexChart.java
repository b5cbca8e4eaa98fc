/*
 * Marker type with no members, implemented by ApexChartField.
 */
package io.lanrara.common.presentation.component.field;

public interface ApexChart {

}
