/*
 * Pie chart field with no form input: its object value getters return null and the setter ignores
 * its argument, so the chart depends only on its chart items and labels.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.type.PresentationFieldType;

import java.util.LinkedHashMap;

import org.apache.commons.collections4.CollectionUtils;

public class PieChartField extends ApexChartField<PieChartField> {

    public PieChartField(String propertyName) {
        this.setPropertyName(propertyName);
        this.setType(PresentationFieldType.PIE_CHART);
    }

    @Override
    public String getObjectValue() {
        return null;
    }

    @Override
    public String getObjectInputValue() {
        return null;
    }

    @Override
    public void setObjectInputValue(String value) {

    }

    @Override
    public PieChartField clone() {
        return super.clone(
                new PieChartField(this.propertyName)
                        .withSubTitle(subTitle)
                        .withLegendAlignType(legendAlignType)
                        .withChartItems(chartItems)
        );
    }

    /**
     * Builds label-to-value pairs in the order of getItemLabels. Each value is the first data
     * element of an item whose name matches the label. Labels with no matching item are left out,
     * a later item with the same name overwrites an earlier one, and a null chartItems counts as
     * empty.
     */
    public LinkedHashMap<String, Double> getPieData() {
        LinkedHashMap<String, Double> data = new LinkedHashMap<>();
        for (String key: getItemLabels()) {
            for (ChartItem item: CollectionUtils.emptyIfNull(chartItems)) {
                if (item.getName().equals(key)) {
                    // The first data element must be a Double, or the cast throws
                    // ClassCastException.
                    data.put(key, (Double) item.getData()[0]);
                }
            }
        }
        return data;
    }

}
