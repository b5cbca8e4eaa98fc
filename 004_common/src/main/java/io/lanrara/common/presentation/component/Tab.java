/*
 * Holds a tab's display settings and its field groups, plus an id-to-group map kept beside the
 * list. The groups are re-sorted by order whenever they are set or added, and getFields flattens
 * them in that order. getFieldGroupMap builds its map from the current list on first call. Setting
 * or removing groups drops the map so the next call rebuilds it, while addFieldGroup updates an
 * existing map in place.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.presentation.component.config.TabConfig;
import io.lanrara.common.presentation.component.field.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.core.Ordered;

public class Tab implements Serializable, Ordered {

    protected String id;
    protected String name;
    protected String icon;
    protected String tooltip;
    protected String cssClass;
    protected boolean show = true;
    protected int order;
    protected List<FieldGroup> fieldGroups = new ArrayList<>();

    /**
     * Cache from group id to group; null means not yet built or cleared, and getFieldGroupMap
     * fills it on demand.
     */
    private Map<String, FieldGroup> fieldGroupMap;

    /**
     * Copies only id, name and order from the config; show stays true and the group list starts
     * empty.
     */
    public Tab(TabConfig tabConfig) {
        this.id = tabConfig.getId();
        this.name = tabConfig.getName();
        this.order = tabConfig.getOrder();
    }

    public Tab withId(String id) {
        this.id = id;
        return this;
    }

    public Tab withName(String name) {
        this.name = name;
        return this;
    }

    public Tab withTooltip(String tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /**
     * Boxed overload: a null argument throws NullPointerException when unboxed into the int field.
     */
    public Tab withOrder(Integer order) {
        this.order = order;
        return this;
    }

    /**
     * Sorts the caller's list in place by group order and keeps that same list, then clears the
     * cache so stale ids are not served.
     */
    public void setFieldGroups(List<FieldGroup> fieldGroups) {
        if (CollectionUtils.isNotEmpty(fieldGroups)) {
            Collections.sort(fieldGroups, Comparator.comparing(FieldGroup::getOrder));
        }

        this.fieldGroupMap = null;
        this.fieldGroups = fieldGroups;
    }

    public Tab withFieldGroups(List<FieldGroup> fieldGroups) {
        this.setFieldGroups(fieldGroups);
        return this;
    }

    /**
     * Null is ignored. The list is re-sorted after each append, so adding groups with orders 3
     * then 1 leaves the one with order 1 first.
     */
    public Tab addFieldGroup(FieldGroup fieldGroup) {
        if (fieldGroup != null) {
            this.fieldGroups.add(fieldGroup);
            Collections.sort(fieldGroups, Comparator.comparing(FieldGroup::getOrder));
            if (this.fieldGroupMap != null) {
                this.fieldGroupMap.put(fieldGroup.getId(), fieldGroup);
            }
        }

        return this;
    }

    public List<Field<?, ?>> getFields() {
        return (List) CollectionUtils.emptyIfNull(this.fieldGroups).stream()
                .flatMap(fieldGroup -> fieldGroup.getFields().stream())
                .collect(Collectors.toList());
    }

    /**
     * Built once from the sorted list; if two groups share an id, the later one in order replaces
     * the earlier in the map.
     */
    public Map<String, FieldGroup> getFieldGroupMap() {
        if (fieldGroupMap == null) {
            fieldGroupMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(getFieldGroups())) {
                for (FieldGroup fg : getFieldGroups()) {
                    fieldGroupMap.put(fg.getId(), fg);
                }
            }
        }

        return fieldGroupMap;
    }

    /**
     * Equality and hash use id and name only, so tabs differing just in groups, order or show
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tab)) return false;
        Tab tab = (Tab) o;
        return Objects.equals(getId(), tab.getId()) &&
                Objects.equals(getName(), tab.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getName());
    }

    /**
     * Drops groups whose id appears in groupIds; a null or empty array removes nothing. The cache
     * is cleared first so it cannot keep removed groups.
     */
    public void removeFieldGroups(String... groupIds) {
        if (CollectionUtils.isNotEmpty(this.fieldGroups)) {
            this.fieldGroupMap = null;
            Iterator<FieldGroup> iterator = this.fieldGroups.iterator();
            while (iterator.hasNext()) {
                FieldGroup fg = iterator.next();
                if (ArrayUtils.contains(groupIds, fg.getId())) {
                    iterator.remove();
                }
            }
        }
    }

    public Tab withIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public Tab withCssClass(String cssClass) {
        this.cssClass = cssClass;
        return this;
    }

    public Tab withShow(boolean show) {
        this.show = show;
        return this;
    }

    public Tab withOrder(int order) {
        this.order = order;
        return this;
    }

    /**
     * Replaces the cache directly without checking it against fieldGroups; it is returned as given
     * until a set or remove clears it.
     */
    public Tab withFieldGroupMap(Map<String, FieldGroup> fieldGroupMap) {
        this.fieldGroupMap = fieldGroupMap;
        return this;
    }

    /**
     * Copies the scalar fields and clones each group through addFieldGroup, which re-sorts; the
     * map is not copied and is rebuilt on first use.
     */
    public Tab clone() {
        Tab tab = new Tab()
                .withId(this.id)
                .withOrder(this.order)
                .withName(this.name)
                .withCssClass(this.cssClass)
                .withTooltip(this.tooltip)
                .withIcon(this.icon)
                .withShow(this.show);

        for (FieldGroup fg : CollectionUtils.emptyIfNull(this.fieldGroups)) {
            tab.addFieldGroup(fg.clone());
        }

        return tab;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getCssClass() {
        return cssClass;
    }

    public boolean isShow() {
        return show;
    }

    public int getOrder() {
        return order;
    }

    public List<FieldGroup> getFieldGroups() {
        return fieldGroups;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    public void setCssClass(final String cssClass) {
        this.cssClass = cssClass;
    }

    public void setShow(final boolean show) {
        this.show = show;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    @java.lang.SuppressWarnings("all")
    public Tab() {
    }

    @java.lang.SuppressWarnings("all")
    private void setFieldGroupMap(final Map<String, FieldGroup> fieldGroupMap) {
        this.fieldGroupMap = fieldGroupMap;
    }
}
