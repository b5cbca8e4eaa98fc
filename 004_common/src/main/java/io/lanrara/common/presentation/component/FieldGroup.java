/*
 * Holds a named, ordered group of form fields with display metadata, set through chained
 * with-methods that return the same instance. The field list is re-sorted by field order whenever
 * it is replaced or added to, and addField skips fields whose property name is already present.
 * clone and reproduce both build a new group and feed cloned fields to it through addField.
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
    /**
     * Defaults to true; the config constructor leaves it there, and reproduce does not copy it, so
     * its copies keep this default.
     */
    protected boolean show = true;
    protected int order;
    protected Boolean enableReproduce;
    protected List<Field<?, ?>> fields = new ArrayList<>();

    /**
     * Copies only id, name and order from the config; every other property keeps its field
     * default.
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
     * The boxed argument is unboxed into the int field, so passing null throws a
     * NullPointerException.
     */
    public FieldGroup withOrder(Integer order) {
        this.order = order;
        return this;
    }

    /**
     * Sorts the given list in place and stores that same list, so the caller's list is reordered
     * too; the sort is stable, so fields with equal order keep their relative position.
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

    /**
     * Names are checked only against fields present before the call, so two new fields sharing a
     * name in one call are both added. For example, adding "email" and "phone" to a group holding
     * "email" adds only "phone", then the whole list is re-sorted.
     */
    public FieldGroup addField(Field<?, ?>... fields) {
        if (ArrayUtils.isNotEmpty(fields)) {
            List<Field<?, ?>> fieldList = new ArrayList<>();
            for (Field field : fields) {
                boolean add = true;
                for (Field groupField : this.fields) {
                    if (field.getPropertyName().equals(groupField.getPropertyName())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    fieldList.add(field);
                }
            }
            this.fields.addAll(fieldList);
            Collections.sort(this.fields, Comparator.comparing(Field::getOrder));
        }
        return this;
    }

    public FieldGroup withEnableReproduce(Boolean enableReproduce) {
        this.enableReproduce = enableReproduce;
        return this;
    }

    /**
     * Reads an unset wrapper value as false.
     */
    public boolean isEnableReproduce() {
        return BooleanUtils.toBoolean(enableReproduce);
    }

    @Override
    public FieldGroup clone() {
        return clone(null);
    }

    /**
     * Scalar properties, show included, are copied. Each field is cloned and optionally prefixed,
     * e.g. "addr." + "city" gives "addr.city". Fields are added through addField, so the name
     * de-duplication applies.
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
     * Suffixes the id and every property name with "__" plus the count and shifts the order by the
     * count; for example, reproduce(2) on group "contact" with order 10 and field "phone" gives id
     * "contact__2", order 12 and field "phone__2". enableReproduce is forced true.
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
            // Recorded before the suffix is appended below, so the origin name is the unsuffixed
            // one, "phone" in the example above.
            f.setOriginPropertyName(f.getPropertyName());
            f.setReproducedPriority(reproduceCount);
            f.setPropertyName(f.getPropertyName() + postFix);
            fieldGroup.addField(f);
        }

        return fieldGroup;
    }

    /**
     * Removes each field whose property name exactly matches one of the given names, going through
     * the iterator so the list can change mid-traversal; a null or empty field list is left alone.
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
     * Re-sorts in place, for use after the orders of fields already held were changed.
     */
    public void sortFields() {
        if (CollectionUtils.isNotEmpty(fields)) {
            Collections.sort(fields, Comparator.comparing(Field::getOrder));
        }
    }
}
