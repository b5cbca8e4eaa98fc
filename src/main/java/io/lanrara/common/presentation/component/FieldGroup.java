/*
 * Holds one named, ordered group of form fields and keeps that field list sorted by each field's
 * order whenever fields are set or added. Fields are matched by property name: adding skips any
 * name already present, and removing drops every field whose name is listed. clone copies the
 * group and its fields, optionally prefixing each property name. reproduce builds a numbered copy
 * whose id, order and property names carry a suffix, so one group can appear several times in a
 * form. getOrder from the generated getter satisfies Ordered.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.presentation.component.config.FieldGroupConfig;
import io.lanrara.common.presentation.component.field.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.Ordered;

@Getter
@Setter
@NoArgsConstructor
public class FieldGroup implements Serializable, Ordered {

	protected String id;
	protected String name;
	protected String helpText;
	protected String tooltip;
	protected String icon;
	protected String cssClass;
	protected boolean show = true;
	protected int order;
	protected Boolean enableReproduce;
	protected List<Field<?, ?>> fields = new ArrayList<>();

	/**
	 * Copies only id, name and order from the config; every other property keeps its default, so
	 * show starts as true.
	 */
	public FieldGroup(FieldGroupConfig groupConfig) {
		this.id = groupConfig.getId();
		this.name = groupConfig.getName();
		this.order = groupConfig.getOrder();
	}

	public FieldGroup withId(String id) {
		this.id = id;
		return this;
	}

	public FieldGroup withName(String name) {
		this.name = name;
		return this;
	}

	public FieldGroup withHelpText(String helpText) {
		this.helpText = helpText;
		return this;
	}

	public FieldGroup withTooltip(String tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	public FieldGroup withIcon(String icon) {
		this.icon = icon;
		return this;
	}

	public FieldGroup withCssClass(String cssClass) {
		this.cssClass = cssClass;
		return this;
	}

	/**
	 * The Integer is unboxed into the int field, so a null order throws a NullPointerException.
	 */
	public FieldGroup withOrder(Integer order) {
		this.order = order;
		return this;
	}

	/**
	 * Sorts the caller's list in place and keeps that same list rather than a copy. A null list is
	 * stored as is. The sort is stable, so fields with equal order keep their relative position.
	 */
	public void setFields(List<Field<?, ?>> fields) {
		if (CollectionUtils.isNotEmpty(fields)) {
			Collections.sort(fields, Comparator.comparing(Field::getOrder));
		}
		this.fields = fields;
	}

	public FieldGroup withFields(List<Field<?, ?>> fields) {
		setFields(fields);
		return this;
	}

	public FieldGroup addField(Field<?, ?>... fields) {
		if (ArrayUtils.isNotEmpty(fields)) {
			List<Field<?, ?>> fieldList = new ArrayList<>();
			// Avoid duplicate property
			for (Field field : fields) {
				boolean add = true;
				for (Field groupField : this.fields) {
					if (field.getPropertyName()
							 .equals(groupField.getPropertyName())) {
						add = false;
						break;
					}
				}
				if (add) {
					fieldList.add(field);
				}
			}

			this.fields.addAll(fieldList);
			// Re-sorting after the append keeps the list ordered by field order even though the
			// new fields were added at the end.
			Collections.sort(this.fields, Comparator.comparing(Field::getOrder));
		}
		return this;
	}

	public FieldGroup withEnableReproduce(Boolean enableReproduce) {
		this.enableReproduce = enableReproduce;
		return this;
	}

	/**
	 * A null flag reads as false.
	 */
	public boolean isEnableReproduce() {
		return BooleanUtils.toBoolean(this.enableReproduce);
	}

	@Override
	public FieldGroup clone() {
		return clone(null);
	}

	/**
	 * Each field is cloned before its name changes, so the source group is left untouched. With
	 * prefix "addr." a field "city" becomes "addr.city". Fields go in through addField, so the
	 * copy is sorted and keeps one field per property name.
	 */
	public FieldGroup clone(String fieldPrefix) {
		FieldGroup fieldGroup = new FieldGroup()
									.withId(getId())
									.withName(getName())
									.withCssClass(getCssClass())
									.withIcon(getIcon())
									.withHelpText(getHelpText())
									.withOrder(getOrder())
									.withEnableReproduce(getEnableReproduce())
									.withTooltip(getTooltip())
									.withShow(isShow());
		for (Field field : getFields()) {
			Field f = field.clone();
			if (StringUtils.isNotEmpty(fieldPrefix)) {
				f.setPropertyName(fieldPrefix + f.getPropertyName());
			}
			fieldGroup.addField(f);
		}
		return fieldGroup;
	}

	/**
	 * With reproduceCount 2, id "contact" becomes "contact__2", order 5 becomes 7, and property
	 * "phone" becomes "phone__2" with origin name "phone" and priority 2. Show is not copied, so
	 * the copy starts with the default true.
	 */
	public FieldGroup reproduce(int reproduceCount) {
		String postFix = "__" + reproduceCount;
		FieldGroup fieldGroup = new FieldGroup()
									.withId(getId() + postFix)
									.withName(getName())
									.withCssClass(getCssClass())
									.withIcon(getIcon())
									.withHelpText(getHelpText())
									.withOrder(getOrder() + reproduceCount)
									.withEnableReproduce(true)
									.withTooltip(getTooltip());
		for (Field field : getFields()) {
			Field f = field.clone();
			f.setReproduced(true);
			// The origin name must be saved before the suffix is appended below.
			f.setOriginPropertyName(f.getPropertyName());
			f.setReproducedPriority(reproduceCount);
			f.setPropertyName(f.getPropertyName() + postFix);
			fieldGroup.addField(f);
		}
		return fieldGroup;
	}

	/**
	 * Removes in place through the iterator. A null or empty name array removes nothing.
	 */
	public void removeFields(String... propertyNames) {
		if (CollectionUtils.isNotEmpty(fields)) {
			Iterator<Field<?, ?>> iterator = fields.iterator();
			while (iterator.hasNext()) {
				Field<?, ?> field = iterator.next();
				String propertyName = field.getPropertyName();
				if (ArrayUtils.contains(propertyNames, propertyName)) {
					iterator.remove();
				}
			}
		}
	}

	public FieldGroup withShow(boolean show) {
		this.show = show;
		return this;
	}

	/**
	 * Re-sorts the current list for when field orders have changed after the fields were added.
	 */
	public void sortFields() {
		if (CollectionUtils.isNotEmpty(fields)) {
			Collections.sort(fields, Comparator.comparing(Field::getOrder));
		}
	}

}
