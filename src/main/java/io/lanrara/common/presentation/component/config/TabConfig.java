package io.lanrara.common.presentation.component.config;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

/**
 * The tab a field is placed in, as set by a field's YAML override ("tab.id", "tab.name",
 * "tab.order").
 */
public class TabConfig implements Serializable {

    protected String id;
    protected String name;
    protected Integer order;

    public void setYamlPropertyValue(String property, String propertyValue) {
        switch (property) {
            case "id" -> this.id = propertyValue;
            case "name" -> this.name = propertyValue;
            case "order" -> this.order = NumberUtil.getInteger(propertyValue);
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
     * A tab without an order sorts last.
     */
    public int getOrder() {
        return order == null ? Integer.MAX_VALUE : order;
    }
}
