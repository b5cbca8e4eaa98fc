package io.lanrara.common.presentation.component.config;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

/**
 * The field group a field is placed in, as set by a field's YAML override ("group.id",
 * "group.name", "group.order", "group.tooltip", "group.helpText").
 */
public class FieldGroupConfig implements Serializable {

    protected String id;
    protected String name;
    protected Integer order;
    protected String tooltip;
    protected String helpText;

    public void setYamlPropertyValue(String property, String propertyValue) {
        switch (property) {
            case "id" -> this.id = propertyValue;
            case "name" -> this.name = propertyValue;
            case "order" -> this.order = NumberUtil.getInteger(propertyValue);
            case "tooltip" -> this.tooltip = propertyValue;
            case "helpText" -> this.helpText = propertyValue;
            default -> { }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A group without an order sorts last.
     */
    public int getOrder() {
        return order == null ? Integer.MAX_VALUE : order;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getHelpText() {
        return helpText;
    }
}
