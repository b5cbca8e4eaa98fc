/*
 * Edits a list of name/value pairs held in one MapValue, which serves as both the stored and the
 * entered value. That value can be read as JSON text, as a name-keyed map of AttributeDTO, or as a
 * plain string map. Size limits are stored raw and resolved on read against the required flag and
 * the optional restrict keys, so callers should read them through the getters. The setters turn a
 * limit of zero into no limit.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;

@Data
public class InlineMapField extends Field<InlineMapField, MapValue> {

    /**
     * Starts non-null so that addValue and the readers have a container. It can still become null
     * through withMapValue or setMapValue, and the readers check for that.
     */
    private MapValue mapValue = new MapValue();
    private Integer minimumSize;
    private Integer maximumSize;
    private String[] restrictKeys;
    private boolean requiredValue;
    private boolean textMode;
    private String nameLabel;
    private String valueLabel;
    private String namePlaceHolder;
    private String valuePlaceHolder;

    public InlineMapField() {
        setType(PresentationFieldType.INLINE_MAP);
    }

    public void setMinimumSize(Integer minimumSize) {
        this.minimumSize = getZeroToNull(minimumSize);
    }

    public void setMaximumSize(Integer maximumSize) {
        this.maximumSize = getZeroToNull(maximumSize);
    }

    /**
     * Maps 0 to null, so a zero limit means no limit; any other value, negatives included, is
     * kept.
     */
    private Integer getZeroToNull(Integer size) {
        if (size != null && size == 0) {
            size = null;
        }
        return size;
    }

    /**
     * When the field is required, the minimum is at least 1 without restrict keys and at least the
     * key count with them: 3 keys and a stored minimum of 2 gives 3. Otherwise a missing minimum
     * stays null and a set one is capped at the key count: 5 with 3 keys gives 3.
     */
    public Integer getMinimumSize() {
        if (isRequired()) {
            if (ArrayUtils.isEmpty(restrictKeys)) {
                return minimumSize == null ? 1 : minimumSize;
            } else {
                int keyLength = restrictKeys.length;
                if (minimumSize == null || minimumSize < keyLength) {
                    return keyLength;
                }
                return minimumSize;
            }

        }
        if (minimumSize == null) {
            return null;
        }
        if (ArrayUtils.isNotEmpty(restrictKeys)) {
            return minimumSize > restrictKeys.length ? restrictKeys.length : minimumSize;
        }
        return minimumSize;
    }

    /**
     * Starts from the stored maximum, or from the stored minimum when both are set and the minimum
     * is larger. With restrict
     * keys the result never exceeds the key count: 2 keys and no limit gives 2.
     */
    public Integer getMaximumSize() {
        Integer max = maximumSize;
        if (minimumSize != null && maximumSize != null && minimumSize > maximumSize) {
            max = minimumSize;
        }

        if (ArrayUtils.isNotEmpty(restrictKeys)) {
            int keyLength = restrictKeys.length;
            if (max == null || keyLength < max) {
                return keyLength;
            }
        }
        return max;
    }

    public InlineMapField withMapValue(MapValue mapValue) {
        this.mapValue = mapValue;
        return this;
    }

    public InlineMapField addValue(AttributeDTO... attributes) {
        if (mapValue == null) {
            mapValue = new MapValue();
        }
        mapValue.addValues(attributes);
        return this;
    }

    public InlineMapField withMinimumSize(Integer minimumSize) {
        setMinimumSize(minimumSize);
        return this;
    }

    public InlineMapField withMaximumSize(Integer maximumSize) {
        setMaximumSize(maximumSize);
        return this;
    }

    public InlineMapField withRestrictKeys(String... restrictKeys) {
        this.restrictKeys = restrictKeys;
        return this;
    }

    public InlineMapField withRequiredValue(boolean requiredValue) {
        this.requiredValue = requiredValue;
        return this;
    }

    public InlineMapField withNameLabel(String nameLabel) {
        this.nameLabel = nameLabel;
        return this;
    }

    public InlineMapField withValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
        return this;
    }

    public InlineMapField withNamePlaceHolder(String namePlaceHolder) {
        this.namePlaceHolder = namePlaceHolder;
        return this;
    }

    public InlineMapField withValuePlaceHolder(String valuePlaceHolder) {
        this.valuePlaceHolder = valuePlaceHolder;
        return this;
    }

    /**
     * Builds a new set on each call, empty when no keys are set, so changes to it do not reach the
     * field.
     */
    public Set<String> getRestrictKeySet() {
        if (ArrayUtils.isEmpty(restrictKeys)) {
            return new HashSet<>();
        }
        return new HashSet<>(Arrays.asList(restrictKeys));
    }

    /**
     * Keyed by item name in list order. When two items share a name, the later value replaces the
     * earlier entry, while the entry keeps the position where the name first appeared.
     */
    public Map<String, AttributeDTO> getAttributeMap() {
        Map<String, AttributeDTO> values = new LinkedHashMap<>();
        if (this.mapValue == null || !this.mapValue.hasValue()) {
            return values;
        }
        for (MapValueItem item: this.mapValue.getValues()) {
            values.put(item.getName(), new AttributeDTO()
                    .withName(item.getName())
                    .withValue(item.getValue())
            );
        }
        return values;
    }

    /**
     * Follows the same ordering and duplicate-name rule as getAttributeMap, but keeps the raw
     * string values.
     */
    public Map<String, String> getSimpleMapValue() {
        Map<String, String> attributes = new LinkedHashMap<>();

        if (this.mapValue == null || !this.mapValue.hasValue()) {
            return attributes;
        }
        for (MapValueItem item: this.mapValue.getValues()) {
            attributes.put(item.getName(), item.getValue());
        }
        return attributes;
    }

    /**
     * Always replaces the current MapValue with a fresh one, so a null or empty map leaves an
     * empty value rather than null.
     */
    public void setSimpleAttributes(Map<String, String> attributes) {
        MapValue mapValue = new MapValue();
        if (MapUtils.isNotEmpty(attributes)) {
            for(Map.Entry<String, String> entry: attributes.entrySet()) {
                mapValue.addValues(new MapValueItem()
                        .withName(entry.getKey())
                        .withValue(entry.getValue())
                );
            }
        }
        this.mapValue = mapValue;
    }

    @Override
    public String getInputValue() {
        // A null map gives null rather than JSON text; an empty MapValue is still serialized.
        if (mapValue == null) {
            return null;
        }
        return StringUtil.toJson(mapValue);
    }

    @Override
    public MapValue getObjectValue() {
        return mapValue;
    }

    @Override
    public MapValue getObjectInputValue() {
        // Input and stored value are the same object, so this field keeps no separate pending
        // edit.
        return mapValue;
    }

    @Override
    public void setObjectInputValue(MapValue value) {
        // Uses the plain setter, so a null value is stored as is, and later reads then report no
        // input and an empty map.
        setMapValue(value);
    }

    @Override
    public InlineMapField clone() {
        // Limits are copied through their getters, so the clone stores the resolved values: a
        // required field with 2 restrict keys and no minimum clones with a stored minimum of 2.
        // The map value is not set here.
        return super.clone(new InlineMapField())
                .withMinimumSize(getMinimumSize())
                .withMaximumSize(getMaximumSize())
                .withRestrictKeys(getRestrictKeys())
                .withRequiredValue(isRequiredValue())
                .withNameLabel(getNameLabel())
                .withValueLabel(getValueLabel())
                .withNamePlaceHolder(getNamePlaceHolder())
                .withValuePlaceHolder(getValuePlaceHolder())
                .withTextMode(isTextMode());
    }

    public InlineMapField withTextMode(boolean textMode) {
        this.textMode = textMode;
        return this;
    }
}
