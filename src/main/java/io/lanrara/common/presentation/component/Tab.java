/*
 * Holds one ordered tab of field groups, keeping them sorted by group order and offering a lazily
 * built index from group id to group. The index stays null until getFieldGroupMap builds it.
 * setFieldGroups and removeFieldGroups reset it, while addFieldGroup updates it only when it
 * already exists. getFields flattens every group's fields in group order, and equality depends on
 * id and name alone.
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

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.core.Ordered;

@Getter
@Setter
@NoArgsConstructor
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
	 * Lazily built index of groups by id. Only the class itself and withFieldGroupMap can set it.
	 */
	@Setter(AccessLevel.PRIVATE)
	private Map<String, FieldGroup> fieldGroupMap;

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
	 * Two withOrder overloads exist. An int argument selects the int version and an Integer
	 * argument this one, which throws on null.
	 */
	public Tab withOrder(Integer order) {
		this.order = order;
		return this;
	}

	/**
	 * Sorts and keeps the caller's list. Any list resets the index so it is rebuilt on the next
	 * lookup.
	 */
	public void setFieldGroups(List<FieldGroup> fieldGroups) {
		if (CollectionUtils.isNotEmpty(fieldGroups)) {
			Collections.sort(fieldGroups, Comparator.comparing(FieldGroup::getOrder));
		}
		// Field Group was changed...
		fieldGroupMap = null;
		this.fieldGroups = fieldGroups;
	}

	public Tab withFieldGroups(List<FieldGroup> fieldGroups) {
		setFieldGroups(fieldGroups);
		return this;
	}

	/**
	 * A group whose id is already present is still appended to the list. In an existing index, the
	 * newer group replaces the older one under that id.
	 */
	public Tab addFieldGroup(FieldGroup fieldGroup) {
		if (fieldGroup != null) {
			fieldGroups.add(fieldGroup);
			Collections.sort(fieldGroups, Comparator.comparing(FieldGroup::getOrder));
			if (fieldGroupMap != null) {
				fieldGroupMap.put(fieldGroup.getId(), fieldGroup);
			}
		}
		return this;
	}

	/**
	 * Builds a new list on each call. Groups come in their sorted order, and each group's fields
	 * keep their own order.
	 */
	public List<Field<?, ?>> getFields() {
		return CollectionUtils.emptyIfNull(fieldGroups)
							   .stream()
							   .flatMap(fieldGroup -> fieldGroup.getFields().stream())
							   .collect(Collectors.toList());
	}

	/**
	 * Built from the current list on first use. With duplicate ids, the group later in the sorted
	 * list wins. The returned map is the cached one, so changes to it persist until the index is
	 * reset.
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

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Tab)) return false;
		Tab tab = (Tab) o;
		// Only id and name are compared, and hashCode uses the same two values, so tabs with
		// different groups can still be equal.
		return Objects.equals(getId(), tab.getId()) && Objects.equals(getName(), tab.getName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getId(), getName());
	}

	/**
	 * Remove fieldGroups
	 */
	public void removeFieldGroups(String... groupIds) {
		if (CollectionUtils.isNotEmpty(fieldGroups)) {
			// The index is cleared before removal so the next lookup rebuilds it without the
			// removed groups.
			fieldGroupMap = null;
			Iterator<FieldGroup> iterator = fieldGroups.iterator();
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
	 * Sets the index directly. getFieldGroupMap then returns it unchanged until a set or remove
	 * call resets it.
	 */
	public Tab withFieldGroupMap(Map<String, FieldGroup> fieldGroupMap) {
		this.fieldGroupMap = fieldGroupMap;
		return this;
	}

	@Override
	public Tab clone() {
		// The copy starts with a null index, so its own index is built from its cloned groups on
		// first lookup.
		Tab tab = new Tab()
					  .withId(this.id)
					  .withOrder(this.order)
					  .withName(this.name)
					  .withCssClass(this.cssClass)
					  .withTooltip(this.tooltip)
					  .withIcon(this.icon)
					  .withShow(this.show);
		for (FieldGroup fg : CollectionUtils.emptyIfNull(this.fieldGroups)) {
			// Each group is deep-copied through FieldGroup.clone, and addFieldGroup keeps the
			// copied list sorted by group order.
			tab.addFieldGroup(fg.clone());
		}
		return tab;
	}
}
