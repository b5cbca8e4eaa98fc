/*
 * Holds display settings for a group of fields: a name, a sort order, a description and three
 * Boolean flags. getName and getOrder fall back to the class defaults whenever the stored value is
 * null, while the other getters return fields as stored. The with methods mutate this object and
 * return it for chaining, and clone builds an independent copy through the getters.
 */
package io.lanrara.common.presentation;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class FieldGroupMetadata implements Serializable {
    public static final String DEFAULT_GROUP_NAME = "General";
    /**
     * Fallback passed to NumberUtil.getInteger by getOrder; 99999 exceeds every preset order in
     * FieldGroupPreset except the Extra group's Integer.MAX_VALUE - 1.
     */
    public static final Integer DEFAULT_GROUP_ORDER = 99999;

    protected String name;
    protected Integer order;
    protected String description;
    /**
     * The two-argument and no-argument constructors keep these initial values (not collapsed,
     * half-visible, full-screen); the six-argument constructor and the setters overwrite them and
     * may store null.
     */
    protected Boolean collapsed = false;
    protected Boolean halfVisible = true;
    protected Boolean fullScreen = true;

    public FieldGroupMetadata(String name, Integer order) {
        this.name = name;
        this.order = order;
    }

    public String getName() {
        return StringUtils.defaultString(name, DEFAULT_GROUP_NAME);
    }

    public Integer getOrder() {
        return NumberUtil.getInteger(order, DEFAULT_GROUP_ORDER);
    }

    public FieldGroupMetadata withName(String name) {
        this.name = name;
        return this;
    }

    public FieldGroupMetadata withOrder(Integer order) {
        this.order = order;
        return this;
    }

    public FieldGroupMetadata withDescription(String description) {
        this.description = description;
        return this;
    }

    public FieldGroupMetadata withCollapsed(Boolean collapsed) {
        this.collapsed = collapsed;
        return this;
    }

    public FieldGroupMetadata withHalfVisible(Boolean halfVisible) {
        this.halfVisible = halfVisible;
        return this;
    }

    public FieldGroupMetadata withFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Copies through the getters, so a null name in this object becomes "General" in the copy and
     * a null order becomes whatever getOrder resolves. The copy is a new instance built without
     * Object.clone, so no Cloneable support is needed.
     */
    @Override
    public FieldGroupMetadata clone() {
        FieldGroupMetadata fmd = new FieldGroupMetadata();

        fmd.setCollapsed(getCollapsed());
        fmd.setDescription(getDescription());
        fmd.setOrder(getOrder());
        fmd.setFullScreen(getFullScreen());
        fmd.setHalfVisible(getHalfVisible());
        fmd.setName(getName());
        return fmd;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getCollapsed() {
        return collapsed;
    }

    public Boolean getHalfVisible() {
        return halfVisible;
    }

    public Boolean getFullScreen() {
        return fullScreen;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setCollapsed(final Boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setHalfVisible(final Boolean halfVisible) {
        this.halfVisible = halfVisible;
    }

    public void setFullScreen(final Boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public FieldGroupMetadata() {
    }

    public FieldGroupMetadata(final String name, final Integer order, final String description, final Boolean collapsed, final Boolean halfVisible, final Boolean fullScreen) {
        this.name = name;
        this.order = order;
        this.description = description;
        this.collapsed = collapsed;
        this.halfVisible = halfVisible;
        this.fullScreen = fullScreen;
    }
}
