/*
 * Base for chart fields whose string-typed value sits beside chart settings: a subtitle, legend
 * alignment, item labels and a list of chart items. Each with-method sets one property and returns
 * the field for chaining.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.component.field.chart.LegendAlignType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@Getter
@Setter
public abstract class ApexChartField<T extends Field> extends Field<T, String> implements ApexChart {

    protected String subTitle;

    protected List<String> itemLabels = new ArrayList<>();

    protected LegendAlignType legendAlignType;

    protected List<ChartItem<?>> chartItems = new ArrayList<>();

    /**
     * When no labels are set, returns a fresh list of each chart item's name, so edits to that
     * list are not kept. For example, items named A and B give [A, B].
     */
    public List<String> getItemLabels() {
        if (CollectionUtils.isEmpty(itemLabels)) {
            List<String> labels = new ArrayList<>();
            for (ChartItem item : CollectionUtils.emptyIfNull(chartItems)) {
                labels.add(item.getName());
            }
            return labels;
        }

        return itemLabels;
    }

    public T withItemLabels(List<String> itemLabels) {
        this.itemLabels = itemLabels;
        return (T) this;
    }

    public T withSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return (T) this;
    }

    public T withChartItems(List<ChartItem<?>> chartItems) {
        this.chartItems = chartItems;
        return (T) this;
    }

    public T withLegendAlignType(LegendAlignType legendAlignType) {
        this.legendAlignType = legendAlignType;
        return (T) this;
    }

    /**
     * A null or empty argument leaves the list unchanged. Otherwise items are appended to whatever
     * list withChartItems last installed.
     */
    public T addChartItems(ChartItem<?>... items) {
        if (ArrayUtils.isNotEmpty(items)) {
            this.chartItems.addAll(Arrays.asList(items));
        }
        return (T) this;
    }

    public void clearChartItems() {
        this.chartItems.clear();
    }

}
