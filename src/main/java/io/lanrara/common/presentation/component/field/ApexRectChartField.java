/*
 * Adds the settings of rectangular-axis charts to the chart field base: data labels, axis titles
 * and label visibility, grid display and colours, series colours, a tooltip formatter and the
 * x-axis data type, which defaults to datetime. Flags are kept as Boolean objects so a caller can
 * pass null, and the is-methods turn each into a primitive. clone copies every setting, including
 * the inherited chart settings, onto a fresh subclass instance before passing it to the base
 * clone.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.presentation.component.field.chart.XAxisDataType;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.BooleanUtils;

@Getter
@Setter
public abstract class ApexRectChartField<T extends Field> extends ApexChartField<T> {

    protected Boolean enableDataLabel = false;

    protected Boolean yAxisOpposite = false;

    protected Boolean enableGridColor = true;

    protected String[] gridColor = {"#f3f3f3", "transparent"};

    /**
     * Empty by default rather than null.
     */
    protected String[] colors = new String[]{};

    protected Double gridColorOpacity = 0.5;

    protected String xAxisTitle;

    protected String yAxisTitle;

    protected String tooltipFormatter;

    protected XAxisDataType xAxisDataType = XAxisDataType.datetime;

    protected Boolean showXAxisLabel = true;

    protected Boolean showYAxisLabel = true;

    protected Boolean showGrid = true;

    /**
     * BooleanUtils.toBoolean maps null to false, so a flag set to null reads false even where its
     * default is true. For example, withShowGrid(null) makes isShowGrid return false.
     */
    public boolean isEnableDataLabel() {
        return BooleanUtils.toBoolean(enableDataLabel);
    }

    public boolean isyAxisOpposite() {
        return BooleanUtils.toBoolean(yAxisOpposite);
    }

    public boolean isShowGrid() {
        return BooleanUtils.toBoolean(showGrid);
    }

    public boolean isEnableGridColor() {
        return BooleanUtils.toBoolean(enableGridColor);
    }

    public boolean isShowXAxisLabel() {
        return BooleanUtils.toBoolean(showXAxisLabel);
    }

    public boolean isShowYAxisLabel() {
        return BooleanUtils.toBoolean(showYAxisLabel);
    }

    public T withEnableDataLabel(Boolean enableDataLabel) {
        this.enableDataLabel = enableDataLabel;
        return (T) this;
    }

    public T withyAxisOpposite(Boolean yAxisOpposite) {
        this.yAxisOpposite = yAxisOpposite;
        return (T) this;
    }

    public T withEnableGridColor(Boolean enableGridColor) {
        this.enableGridColor = enableGridColor;
        return (T) this;
    }

    public T withGridColor(String[] gridColor) {
        this.gridColor = gridColor;
        return (T) this;
    }

    public T withGridColorOpacity(Double gridColorOpacity) {
        this.gridColorOpacity = gridColorOpacity;
        return (T) this;
    }

    public T withxAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
        return (T) this;
    }

    public T withyAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return (T) this;
    }

    public T withTooltipFormatter(String tooltipFormatter) {
        this.tooltipFormatter = tooltipFormatter;
        return (T) this;
    }

    public T withxAxisDataType(XAxisDataType xAxisDataType) {
        this.xAxisDataType = xAxisDataType;
        return (T) this;
    }

    public T withShowXAxisLabel(Boolean showXAxisLabel) {
        this.showXAxisLabel = showXAxisLabel;
        return (T) this;
    }

    public T withShowYAxisLabel(Boolean showYAxisLabel) {
        this.showYAxisLabel = showYAxisLabel;
        return (T) this;
    }

    public T withShowGrid(Boolean showGrid) {
        this.showGrid = showGrid;
        return (T) this;
    }

    public T withColors(String[] colors) {
        this.colors = colors;
        return (T) this;
    }

    /**
     * The caller passes a new instance of the concrete subclass. Casting it to the raw type lets
     * the inherited setters be called whatever T is.
     */
    @Override
    protected T clone(T field) {
        ApexRectChartField f = (ApexRectChartField) field;
        f.setEnableDataLabel(enableDataLabel);
        f.setYAxisOpposite(yAxisOpposite);
        f.setEnableGridColor(enableGridColor);
        // Arrays and lists are assigned by reference, so the clone shares gridColor, itemLabels,
        // chartItems and colors with this field, and changes to their contents show in both.
        f.setGridColor(gridColor);
        f.setGridColorOpacity(gridColorOpacity);
        f.setItemLabels(itemLabels);
        f.setSubTitle(subTitle);
        f.setXAxisTitle(xAxisTitle);
        f.setYAxisTitle(yAxisTitle);
        f.setTooltipFormatter(tooltipFormatter);
        f.setXAxisDataType(xAxisDataType);
        f.setLegendAlignType(legendAlignType);
        f.setChartItems(chartItems);
        f.setShowXAxisLabel(showXAxisLabel);
        f.setShowYAxisLabel(showYAxisLabel);
        f.setShowGrid(showGrid);
        f.setColors(colors);
        // Hands the filled instance on to the inherited clone and returns its result.
        return super.clone((T) f);
    }
}
