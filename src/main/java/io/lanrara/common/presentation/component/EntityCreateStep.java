package io.lanrara.common.presentation.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang3.SerializationUtils;
import org.springframework.core.Ordered;

/**
 * An entity can be created in steps with this object
 *
 */
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PROTECTED)
public class EntityCreateStep implements Serializable, Ordered, Cloneable {

    protected int order;
    protected boolean required;
    protected String title;
    protected String subTitle;

    /**
     * Maps a field name to its position in this step. Adding the same name again keeps its slot
     * but changes its position.
     */
    protected Map<String, Integer> fieldNames = new LinkedHashMap<>();

    @Override
    public int getOrder() {
        return order;
    }

    /**
     * Constructor
     *
     * @param order
     * @param title
     * @param subTitle
     * @param required
     */
    public EntityCreateStep(int order, String title, String subTitle, boolean required) {
        this.order = order;
        this.title = title;
        this.subTitle = subTitle;
        this.required = required;
    }

    /**
     * Add new field
     *
     * @param order
     * @param fieldName
     * @return
     */
    public EntityCreateStep addFieldName(int order, String fieldName) {
        fieldNames.put(fieldName, order);
        return this;
    }

    /**
     * Return field names list
     *
     * @return
     */
    public List<String> getFieldNames() {
        Set<Map.Entry<String, Integer>> orderSet = this.fieldNames.entrySet();
        List<Map.Entry<String, Integer>> orderList = new ArrayList<>(orderSet);
        // The sort is stable, so equal positions keep insertion order. a→2 and b→1 give [b, a].
        Collections.sort(orderList, Map.Entry.comparingByValue());
        return orderList.stream().map(Map.Entry::getKey).collect(Collectors.toList());
    }
    @Override
    protected EntityCreateStep clone() throws CloneNotSupportedException {
        // Deep copy through serialization, so every field value must be serializable. The copy's
        // field map is independent of this one.
        return SerializationUtils.clone(this);
    }

    /**
     * Remove field with propertyName
     *
     * @param propertyName
     */
    public void removeField(String propertyName) {
        this.fieldNames.remove(propertyName);
    }

    /**
     * Set order of step
     * @param order
     * @return
     */
    public EntityCreateStep withOrder(int order) {
        // Changes this step in place and returns it for chaining.
        setOrder(order);
        return this;
    }
}
