/*
 * Holds the header-related display settings of a field: grid visibility, order, sorting,
 * searching, a tooltip and a filter flag. Values come either from the chained with* calls or from
 * flat keys passed to setYamlPropertyValue. merge layers two instances, and values set on this one
 * win.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@ToString
@FieldDefaults(level = AccessLevel.PROTECTED)
public class HeaderFieldData implements Serializable {
    protected Boolean showGrid;
    protected Integer order;
    protected Boolean sortable;
    protected Boolean searchable;
    protected String tooltip;
    protected Boolean useFilterAsString;


    public HeaderFieldData withShowGrid(Boolean showGrid){
        this.showGrid = showGrid;
        return this;
    }

    public HeaderFieldData withOrder(Integer order){
        this.order = order;
        return this;
    }

    public HeaderFieldData withSortable(Boolean sortable){
        this.sortable = sortable;
        return this;
    }

    public HeaderFieldData withSearchable(Boolean searchable){
        this.searchable = searchable;
        return this;
    }

    public HeaderFieldData withTooltip(String tooltip){
        this.tooltip = tooltip;
        return this;
    }

    public HeaderFieldData withUseFilterAsString(Boolean useFilterAsString){
        this.useFilterAsString = useFilterAsString;
        return this;
    }

    /**
     * Keys that match no case are ignored. Boolean values go through BooleanUtils.toBooleanObject,
     * so text other than forms like true/yes/on or false/no/off stores null, which merge treats as
     * unset.
     */
    public void setYamlPropertyValue(String property, String propertyValue){
        switch (property){
            case "showGrid":
                showGrid = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "order":
                order = NumberUtil.getInteger(propertyValue);
                break;
            case "sortable":
                sortable = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "searchable":
                searchable = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "tooltip":
                tooltip = propertyValue;
                break;
            case "useFilterAsString":
                useFilterAsString = BooleanUtils.toBooleanObject(propertyValue);
                break;
        }
    }

    /**
     * Every field is an immutable wrapper or a string, so this field-by-field copy shares nothing
     * mutable with the original.
     */
    public HeaderFieldData clone(){
        return new HeaderFieldData()
            .withOrder(order)
            .withSearchable(searchable)
            .withTooltip(tooltip)
            .withSortable(sortable)
            .withShowGrid(showGrid)
            .withUseFilterAsString(useFilterAsString);
    }

    public HeaderFieldData merge(HeaderFieldData other){
        // Fills each null field from the other object's field. Because the other object's fields
        // are read directly, it must not be null. For example, sortable null here and true in the
        // other gives true, while false here stays false.
        order = (order == null) ? other.order : order;
        searchable = (searchable == null) ? other.searchable : searchable;
        sortable = (sortable == null) ? other.sortable : sortable;
        showGrid = (showGrid == null) ? other.showGrid : showGrid;
        useFilterAsString = (useFilterAsString == null) ? other.useFilterAsString : useFilterAsString;
        // Only the tooltip treats blank as unset, so an empty tooltip here is replaced by the
        // other object's tooltip.
        tooltip = StringUtils.defaultIfBlank(tooltip, other.getTooltip());
        return this;
    }
}
