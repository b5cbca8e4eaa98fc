/*
 * Collects per-property field metadata overrides keyed by property name and answers which field
 * type a property is overridden to. It also supports deep cloning and merging of whole override
 * sets. merge folds another set into this one, combining entries with the same key and cloning the
 * rest.
 */
package io.lanrara.common.presentation.component.metadata;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.common.presentation.type.PresentationFieldType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;

public class OverrideFieldMetadata {
    protected Map<String, FieldMetadata> data = new HashMap<>();

    public boolean hasOverrideData(String propertyName) {
        return data.containsKey(propertyName);
    }

    /**
     * Keys each entry by its own property name, so a later entry with the same name replaces an
     * earlier one. A null or empty argument leaves the map unchanged.
     */
    public OverrideFieldMetadata add(FieldMetadata... metadata) {
        if (ArrayUtils.isNotEmpty(metadata)) {
            Arrays.stream(metadata).forEach(m -> {
                this.data.put(m.getPropertyName(), m);
            });
        }
        return this;
    }

    public boolean isEmpty() {
        return MapUtils.isEmpty(data);
    }

    @JsonIgnore
    public PresentationFieldType getOverriddenFieldType(String propertyName) {
        // Returns null in three cases: no override exists, its type is null, or its type is
        // NOT_AVAILABLE. Callers can therefore treat all three as no override.
        if (data.containsKey(propertyName) && data.get(propertyName).getFieldType() != null && !data.get(propertyName).getFieldType().equals(PresentationFieldType.NOT_AVAILABLE)) {
            return data.get(propertyName).getFieldType();
        } else {
            return null;
        }
    }

    /**
     * Copies every entry with FieldMetadata.clone and re-adds it under its property name, so the
     * copy shares no FieldMetadata objects with this one.
     */
    public OverrideFieldMetadata clone() {
        OverrideFieldMetadata clone = new OverrideFieldMetadata();
        if (!isEmpty()) {
            for (Map.Entry<String, FieldMetadata> entry : data.entrySet()) {
                clone.add(entry.getValue().clone());
            }
        }
        return clone;
    }

    /**
     * Changes this set in place and returns it. other must not be null and is left as it was:
     * matching entries merge into this set's own object, and new ones are cloned rather than
     * shared.
     */
    public OverrideFieldMetadata merge(OverrideFieldMetadata other) {
        if (!other.isEmpty()) {
            for (Map.Entry<String, FieldMetadata> entry : other.getData().entrySet()) {
                String key = entry.getKey();
                FieldMetadata metadata = entry.getValue();
                if (data.containsKey(key)) {
                    FieldMetadata origin = data.get(key);
                    origin.merge(metadata);
                    data.put(key, origin);
                } else {
                    /** 없을 때 clone 해서 넣어 줘야 함 **/
                    data.put(key, metadata.clone());
                }
            }
        }
        return this;
    }

    public Map<String, FieldMetadata> getData() {
        return data;
    }

    public void setData(final Map<String, FieldMetadata> data) {
        this.data = data;
    }

    public String toString() {
        return "OverrideFieldMetadata(data=" + this.getData() + ")";
    }
}
