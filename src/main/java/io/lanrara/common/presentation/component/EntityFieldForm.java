package io.lanrara.common.presentation.component;

import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAssetMultiple;
import io.lanrara.common.money.Money;
import io.lanrara.common.presentation.component.field.AttachAssetField;
import io.lanrara.common.presentation.component.field.BooleanField;
import io.lanrara.common.presentation.component.field.CollectionField;
import io.lanrara.common.presentation.component.field.DateField;
import io.lanrara.common.presentation.component.field.DateTimeField;
import io.lanrara.common.presentation.component.field.DecimalField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.field.ImageField;
import io.lanrara.common.presentation.component.field.InlineMapField;
import io.lanrara.common.presentation.component.field.MultipleUploadField;
import io.lanrara.common.presentation.component.field.NumericField;
import io.lanrara.common.presentation.component.field.ReferencedField;
import io.lanrara.common.presentation.component.field.StringListField;
import io.lanrara.common.presentation.component.field.UploadField;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.FormValidationHelper;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The type Entity field form.
 *
 * @param <T> the type parameter
 */
@Getter
@Setter
@Slf4j
public abstract class EntityFieldForm<T> implements Serializable, Cloneable, EntitySupported {

    /**
     * The Fields.
     */
    protected Map<String, Field<?, ?>> fields = new LinkedHashMap<>();

    /**
     * The Validations.
     */
    protected Map<String, List<ValidationItem>> validations = new HashMap<>();


    /**
     * The Muted validations.
     */
    protected Map<String, List<ValidationItem>> mutedValidations = new HashMap<>();

    /**
     * The Properties.
     */
    protected Map<String, Object> properties = new HashMap<>();


    /**
     * The Custom field property names.
     */
    protected List<String> customFieldPropertyNames;


    /**
     * With fields t.
     *
     * @param fields the fields
     * @return the t
     */
    public T withFields(final Map<String, Field<?, ?>> fields) {
        // The caller's map is stored itself, so later changes to it show up in this form. Custom
        // field names already cached are kept.
        this.fields = fields;
        // This is an unchecked cast. T must be the concrete subclass type, or the caller gets a
        // ClassCastException at the assignment.
        return (T) this;
    }

    /**
     * With validations t.
     *
     * @param validations the validations
     * @return the t
     */
    public T withValidations(final Map<String, List<ValidationItem>> validations) {
        // Muted validations are not cleared, so a property muted earlier stays muted even if the
        // new map has rules for it.
        this.validations = validations;
        return (T) this;
    }

    /**
     * Mute validations.
     *
     * @param propertyName the name
     */
    public void muteValidations(final String propertyName) {

        if (validations.containsKey(propertyName)) {
            List<ValidationItem> items = validations.get(propertyName);
            validations.remove(propertyName);
            mutedValidations.put(propertyName, items);
        } else {
            // An empty list is stored even when the property has no rules. The key alone mutes the
            // property in validationFields, and it also keeps rules added later for this name
            // under validations from being skipped silently.
            mutedValidations.put(propertyName, new ArrayList<>());
        }
    }

    /**
     * Unmute validations.
     *
     * @param propertyName the name
     */
    public void unmuteValidations(final String propertyName) {

        if (mutedValidations.containsKey(propertyName)) {

            List<ValidationItem> items = mutedValidations.get(propertyName);
            mutedValidations.remove(propertyName);
            // An empty muted list is dropped rather than restored, so unmuting a property that had
            // no rules leaves no key behind in validations.
            if (CollectionUtils.isNotEmpty(items)) {
                validations.put(propertyName, items);
            }
        }
    }

    /**
     * Unknown property names are ignored, as in the other per-name setters.
     */
    public void setHidden(final String propertyName, final boolean hidden) {
        if (fields.containsKey(propertyName)) {
            Field<?, ?> field = fields.get(propertyName);
            field.setHidden(hidden);
        }
    }

    /**
     * Validation fields validation error.
     *
     * @param propertyNames the property names
     * @return the validation error
     */
    public ValidationError validationFields(final String... propertyNames) {

        // With no names, an empty error is returned without touching the helper.
        if (ArrayUtils.isEmpty(propertyNames)) {
            return new ValidationError();
        }

        // The result keeps the caller's order, and a name given twice is validated twice.
        List<Field<?, ?>> fields = new ArrayList<>();
        for (String propertyName : propertyNames) {
            Field<?, ?> field = this.fields.get(propertyName);
            if (field != null) {
                fields.add(field);
            }
        }
        return validationFields(fields);
    }

    /**
     * Validation fields validation error.
     *
     * @param fields the fields
     * @return the validation error
     */
    protected ValidationError validationFields(final Collection<Field<?, ?>> fields) {
        ValidationError validationError = new ValidationError();
        for (Field<?, ?> field : fields) {
            boolean validate = !field.isHidden();

            if (validate && field.isReadOnly()) {
                validate = false;
            }

            // A field is skipped when it is hidden, read-only, or muted. An empty muted entry
            // still counts as muted, because only the key is tested.
            if ((validate && mutedValidations.containsKey(field.getPropertyName())) || !validate) {
                continue;
            }

            // The whole collection goes to the helper, not just this field, so rules that compare
            // fields can see the others being validated. A property with no rules passes a null
            // list.
            FormValidationHelper.validate(validationError, fields, field, validations.get(field.getPropertyName()));
        }
        return validationError;

    }

    /**
     * Set field value.
     *
     * @param propertyName the property name
     * @param value        the value
     */
    @SuppressWarnings("unchecked")
    public void setFieldValue(final String propertyName, final String value, final Object originValue, final Object dto) {
        if (fields.containsKey(propertyName)) {
            Field<?, ?> field = fields.get(propertyName);

            // Typed fields take the raw object. Only the fallback branch stores the string form,
            // so the typed branches leave value and origin value as they were.
            if (field instanceof InlineMapField && originValue != null && originValue instanceof Map) {
                // A map of attribute objects gives their values.
                Map<String, String> simpleMap = new LinkedHashMap<>();
                ((Map<String, ?>) originValue).forEach((k, v) -> simpleMap.put(k, v instanceof AttributeDTO attribute ? attribute.getValue() : (String) v));
                ((InlineMapField) field).setSimpleAttributes(simpleMap);
            }
            else if (field instanceof AttachAssetField && originValue != null && originValue instanceof AttachAsset) {
                ((AttachAssetField) field).setAttachAsset((AttachAsset) originValue);
            }
            else if (field instanceof StringListField) {
                // A non-null origin value must be a String[]. Any other type throws here, and
                // setFieldValues only logs that exception.
                if (originValue != null) {
                    ((StringListField) field).setStringArrayValue((String[]) originValue);
                } else {
                    ((StringListField) field).setValue(value);
                }
            }
            else if (field instanceof MultipleUploadField && originValue != null) {
                // The assets are read from the data object, not from the origin value. If the
                // object does not implement HasAssetMultiple, or has no assets, the field is left
                // untouched.
                if (dto instanceof HasAssetMultiple) {
                    HasAssetMultiple assetMultiple = (HasAssetMultiple) dto;
                    if (CollectionUtils.isNotEmpty(assetMultiple.getAssets())) {
                        ((MultipleUploadField) field).setAttachAssets(assetMultiple.getAssets());
                    }
                }
            }
            else {
                field.setOriginValue(value);
                field.setValue(value);
            }
            // The key is already present, so this put keeps the LinkedHashMap iteration order.
            fields.put(propertyName, field);
        }
    }


    /**
     * Set field value.
     *
     * @param propertyName the property name
     * @param value        the value
     */
    public void setFieldValue(final String propertyName, final String value) {
        if (this.fields.containsKey(propertyName)) {
            Field<?, ?> field = this.fields.get(propertyName);
            field.setOriginValue(value);
            field.setValue(value);
            this.fields.put(propertyName, field);
        }
    }


    /**
     * Sets field value.
     *
     * @param propertyName the property name
     * @param values       the values
     */
    public void setStringArrayFieldValue(final String propertyName, final String[] values) {
        // The array is passed with "," as the split code and stored as a single string value.
        setFieldValue(propertyName, StringUtil.mergeWithSplitCode(",", values));
    }

    /**
     * Set field values.
     *
     * @param data the data
     */
    public void setFieldValues(final Object data) {

        // Keys are visited in insertion order when fields is the default LinkedHashMap.
        Set<String> keySet = fields.keySet();
        List<String> propertyNames = new ArrayList<>();
        for (String key : keySet) {
            Field field = getFields().get(key);
            // Collection fields are never filled from the data object here.
            if (!(field instanceof CollectionField)) {
                boolean skipProcess = false;
                // Referenced fields fill value and display value from separate paths. With only a
                // value property, the display comes from the key. With only a display property,
                // the value comes from the key. With neither, the field falls through to the plain
                // getter path below.
                if (field instanceof ReferencedField) {
                    ReferencedField referencedField = (ReferencedField)
                            field;

                    if (StringUtils.isNotBlank(referencedField.getValueProperty())) {
                        String value = EntityFieldHelper.getFieldValue(data, referencedField.getValueProperty());
                        referencedField.setValue(value);
                        skipProcess = true;
                    }

                    if (StringUtils.isNotBlank(referencedField.getDisplayValueProperty())) {
                        String displayValue = EntityFieldHelper.getFieldValue(data, referencedField.getDisplayValueProperty());
                        referencedField.setDisplayValue(displayValue);
                        if (!skipProcess) {
                            String value = EntityFieldHelper.getFieldValue(data, key);
                            referencedField.setValue(value);
                            skipProcess = true;
                        }
                    }
                    else if (skipProcess) {
                        String displayValue = EntityFieldHelper.getFieldValue(data, key);
                        referencedField.setDisplayValue(displayValue);
                   }
                }


                // Only fields not already filled above are read through getters, so a referenced
                // field is never set twice.
                if (!skipProcess) {
                    propertyNames.add(key);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(propertyNames)) {
            setFieldValues(data, propertyNames.toArray(new String[0]));
        }
    }

    /**
     * Set field values.
     *
     * @param data         the data
     * @param propertyNames the names
     */
    public void setFieldValues(final Object data, final String... propertyNames) {

        for (String propertyName : propertyNames) {

            // Each property has its own try block, so one failing getter does not stop the
            // remaining names from being filled.
            try {
                // Only a public "get" accessor is looked up, so a property exposed only through an
                // "is" getter fails here. The failure is logged, and that field keeps its previous
                // value.
                Method get = data.getClass().getMethod("get" + StringUtil.startWithUpperCase(propertyName));
                Object value = get.invoke(data);
                if (value != null) {
                    String strValue = EntityFieldHelper.getStringValue(value);
                    setFieldValue(propertyName, strValue, value, data);
                } else {
                    // A null property clears the field to an empty string for both value and
                    // origin value, whatever the field type.
                    setFieldValue(propertyName, "");
                }
            } catch (Exception e) {
                log.warn("Could not get field " + propertyName + "'s value. due to " + e.getMessage());
            }

        }

    }


    /**
     * Clone entity field form.
     *
     * @return the entity field form
     * @throws CloneNotSupportedException the clone not supported exception
     */
    public EntityFieldForm<T> clone() throws CloneNotSupportedException {
        // This is a deep copy through Java serialization. Every field, validation item and
        // property value must be serializable, or the library throws a runtime
        // SerializationException rather than CloneNotSupportedException.
        return SerializationUtils.clone(this);
    }

    /**
     * Gets field value.
     *
     * @param propertyName the property name
     * @return the field value
     */
    public String getOriginFieldValue(final String propertyName) {
        if (fields.containsKey(propertyName)) {

            // Despite the method name, this returns the field's current value, not its origin
            // value.
            return fields.get(propertyName).getValue();
        }
        return null;
    }


    /**
     * Sets read only.
     *
     * @param propertyName the property name
     * @param readOnly     the read only
     */
    public void setReadOnly(final String propertyName, final boolean readOnly) {
        if (this.fields.containsKey(propertyName)) {
            this.fields.get(propertyName).setReadOnly(readOnly);
        }
    }

    /**
     * Sets read only.
     *
     * @param readOnly      the read only
     * @param propertyNames the property names
     */
    public void setReadOnly(final boolean readOnly, final String... propertyNames) {

        // An empty or null name list applies the flag to every field in the form.
        if (ArrayUtils.isNotEmpty(propertyNames)) {
            for (String propertyName : propertyNames) {
                setReadOnly(propertyName, readOnly);
            }
        } else if (MapUtils.isNotEmpty(this.fields)) {
            for (String fieldName : this.fields.keySet()) {
                this.fields.get(fieldName).setReadOnly(readOnly);
            }
        }
    }

    /**
     * Sets read only on edit mode.
     */
    public void setReadOnlyOnEditMode() {

        for (Field<?, ?> field : fields.values()) {
            if (field.getModifiableType() != null) {
                ModifiableType modifiableType = field.getModifiableType();
                // Only modifiable types flagged read-only-on-view are touched. Any such type not
                // listed below just loses its validations.
                if (!modifiableType.isReadOnlyOnView()) {
                    continue;
                }

                // The rules are removed outright, not muted, so unmuteValidations cannot bring
                // them back.
                if (validations.containsKey(field.getPropertyName())) {
                    validations.remove(field.getPropertyName());
                }

                if (field.getModifiableType().equals(ModifiableType.ADD_ONLY)) {
                    field.setReadOnly(true);
                }
                else if (field.getModifiableType().equals(ModifiableType.VIEW_HIDDEN)) {
                    field.setReadOnly(true);
                    field.setHidden(true);
                }

                else if (field.getModifiableType().equals(ModifiableType.HIDDEN)) {
                    field.setHidden(true);
                }
            }
        }
    }

    /**
     * Sets required.
     *
     * @param propertyName the property name
     * @param required     the required
     */
    public void setRequired(final String propertyName, final boolean required) {
        if (fields.containsKey(propertyName)) {
            fields.get(propertyName).setRequired(required);
        }
    }

    /**
     * Get input value string.
     *
     * @param fieldPropertyName the field property name
     * @return the string
     */
    public String getInputValue(final String fieldPropertyName) {

        if (this.fields.containsKey(fieldPropertyName)) {

            return this.fields.get(fieldPropertyName).getInputValue();
        }
        return null;
    }

    /**
     * Gets field value.
     *
     * @param fieldPropertyName the field property name
     * @return the field value
     */
    public String getFieldValue(final String fieldPropertyName) {

        // The input value wins, and the stored value is used only when the input is null. An empty
        // string input is returned as it is.
        String value = getInputValue(fieldPropertyName);
        if (value == null) {
            value = getOriginFieldValue(fieldPropertyName);
        }

        return value;
    }

    /**
     * Get field value string.
     *
     * @param fieldPropertyName the field property name
     * @param defaultValue      the default value
     * @return the string
     */
    public String getFieldValue(final String fieldPropertyName, final String defaultValue) {

        String value = getFieldValue(fieldPropertyName);
        return value == null ? defaultValue : value;

    }

    /**
     * Validate form validation error.
     *
     * @return the validation error
     */
    public abstract ValidationError validateForm();

    /**
     * Gets field value as enum type.
     *
     * @param <E>               the type parameter
     * @param fieldPropertyName the field property name
     * @param enumTypeClass     the enum type class
     * @return the field value as enum type
     */
    public <E> E getFieldValueAsEnumType(final String fieldPropertyName, final Class enumTypeClass) {

        return getFieldValueAsEnumType(fieldPropertyName, enumTypeClass, null);
    }

    /**
     * Get field value as enum type e.
     *
     * @param <E>               the type parameter
     * @param fieldPropertyName the field property name
     * @param enumTypeClass     the enum type class
     * @param defaultValue      the default value
     * @return the e
     */
    public <E> E getFieldValueAsEnumType(final String fieldPropertyName, final Class enumTypeClass, final E defaultValue) {

        // Only the input value is read here. Unlike getFieldValue, there is no fallback to the
        // stored value, so a field without input yields defaultValue.
        String value = getInputValue(fieldPropertyName);
        if (value != null) {
            return EnumTypeUtil.getEnumType(enumTypeClass, value, defaultValue);
        }

        return defaultValue;

    }

    public <E> E getObjectFieldValue(final String fieldPropertyName) {
        if (fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = fields.get(fieldPropertyName);
            return (E) field.getObjectValue();
        }
        return null;
    }


    /**
     * Gets field type.
     *
     * @param propertyName the property name
     * @return the field type
     */
    public PresentationFieldType getFieldType(final String propertyName) {

        // Unknown property names report STRING rather than null.
        return this.getFields().containsKey(propertyName) ? this.getFields().get(propertyName).getType() : PresentationFieldType.STRING;
    }

    /**
     * Sets field name.
     *
     * @param propertyName  the property name
     * @param alternativeName the text
     */
    public void setFieldName(final String propertyName, final String alternativeName) {
        if (this.fields.containsKey(propertyName)) {

            Field<?, ?> field = this.fields.get(propertyName);
            field.setName(alternativeName);
        }
    }

    /**
     * Sets help text.
     *
     * @param propertyName  the property name
     * @param alternativeText the help text
     */
    public void setHelpText(final String propertyName, final String alternativeText) {
        if (this.fields.containsKey(propertyName)) {

            Field<?, ?> field = this.fields.get(propertyName);
            field.setHelpText(alternativeText);
        }
    }


    /**
     * Gets field value as boolean.
     *
     * @param propertyName the field property name
     * @return the field value as boolean
     */
    public Boolean getFieldValueAsBoolean(final String propertyName) {
        if (this.fields.containsKey(propertyName)) {
            Field<?, ?> field = this.fields.get(propertyName);
            if (field instanceof BooleanField) {

                return ((BooleanField) field).getObjectValue();
            }
        }
        return null;
    }

    /**
     * Gets field value as boolean.
     *
     * @param propertyName the property name
     * @param defaultValue the default value
     * @return the field value as boolean
     */
    public Boolean getFieldValueAsBoolean(final String propertyName, final Boolean defaultValue) {
        Boolean value = getFieldValueAsBoolean(propertyName);
        return value == null ? defaultValue : value;
    }

    /**
     * Gets field value as integer.
     *
     * @param propertyName the field property name
     * @return the field value as integer
     */
    public Integer getFieldValueAsInteger(final String propertyName) {

        if (this.fields.containsKey(propertyName)) {
            Field<?, ?> field = this.fields.get(propertyName);
            // The field must be numeric and typed INTEGER. A LONG numeric field returns null here,
            // and getFieldValueAsLong applies the same rule for LONG.
            if (field instanceof NumericField && field.getType().equals(PresentationFieldType.INTEGER)) {
                return (Integer) field.getObjectValue();
            }
        }
        return null;
    }

    public Integer getFieldValueAsInteger(final String propertyName, final Integer defaultInteger) {
        Integer value = getFieldValueAsInteger(propertyName);
        return value == null ? defaultInteger : value;
    }

    public Long getFieldValueAsLong(final String propertyName) {

        if (this.fields.containsKey(propertyName)) {
            Field<?, ?> field = this.fields.get(propertyName);
            if (field instanceof NumericField && field.getType().equals(PresentationFieldType.LONG)) {
                return (Long) field.getObjectValue();
            }
        }
        return null;

    }

    public Long getFieldValueAsLong(final String propertyName, final Long defaultLong) {
        Long value = getFieldValueAsLong(propertyName);
        return value == null ? defaultLong : value;
    }

    /**
     * Gets field value as double.
     *
     * @param fieldPropertyName the field property name
     * @return the field value as double
     */
    public Double getFieldValueAsDouble(final String fieldPropertyName) {

        // This goes through the BigDecimal getter, so only DecimalField values are returned, and
        // precision beyond a double is lost.
        BigDecimal value = getFieldValueAsBigDecimal(fieldPropertyName);
        if (value == null) {
            return null;
        }
        return value.doubleValue();
    }

    /**
     * Get field value as double double.
     *
     * @param fieldPropertyName the field property name
     * @param defaultDouble     the default double
     * @return the double
     */
    public Double getFieldValueAsDouble(final String fieldPropertyName, final Double defaultDouble) {
        Double value = getFieldValueAsDouble(fieldPropertyName);
        return value == null ? defaultDouble : value;
    }

    /**
     * Gets field value as big decimal.
     *
     * @param fieldPropertyName the field property name
     * @return the field value as big decimal
     */
    public BigDecimal getFieldValueAsBigDecimal(final String fieldPropertyName) {

        if (this.fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = this.fields.get(fieldPropertyName);
            if (field instanceof DecimalField) {
                return ((DecimalField) field).getObjectValue();
            }
        }
        return null;

    }

    public BigDecimal getFieldValueAsBigDecimal(final String fieldPropertyName, final BigDecimal defaultValue) {
        BigDecimal value = getFieldValueAsBigDecimal(fieldPropertyName);
        return value == null ? defaultValue : value;
    }

    /**
     * Get field value as string array string [ ].
     *
     * @param fieldPropertyName the field property name
     * @return the string [ ]
     */
    public String[] getFieldValueAsStringArray(final String fieldPropertyName) {
        if (this.fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = this.fields.get(fieldPropertyName);
            if (field instanceof StringListField) {
                // The flag passed is true exactly when the field is not dirty.
                return ((StringListField) field).getArrayValues(!field.isDirty());
            }
        }
        return null;


    }

    /**
     * Get field value as string array with default string [ ].
     *
     * @param fieldPropertyName the field property name
     * @param defaultValue      the default value
     * @return the string [ ]
     */
    public String[] getFieldValueAsStringArray(final String fieldPropertyName, final String[] defaultValue) {
        String[] values = getFieldValueAsStringArray(fieldPropertyName);
        // An empty array is treated like a missing field and replaced by the default.
        return ArrayUtils.isEmpty(values) ? defaultValue : values;
    }


    /**
     * Gets field value as attach asset.
     *
     * @param fieldPropertyName the field property name
     * @return the field value as attach asset
     */
    public AttachAsset getFieldValueAsAttachAsset(final String fieldPropertyName) {

        if (this.fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = this.fields.get(fieldPropertyName);
            if (field instanceof UploadField) {
                UploadField uploadField = (UploadField) field;
                // Upload fields are checked before image fields. Any other field type yields null.
                return uploadField.getAttachAsset(!field.isDirty());
            }
            else if (field instanceof ImageField) {
                ImageField imageField = (ImageField) field;
                return imageField.getAttachAsset(!field.isDirty());
            }
        }

        return null;
    }


    public List<AttachAsset> getFieldValueAsMultipleAsset(final String fieldPropertyName) {
        if (this.fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = this.fields.get(fieldPropertyName);
            if (field instanceof  MultipleUploadField) {
                MultipleUploadField uploadField = (MultipleUploadField) field;
                return uploadField.getAttachAssets();
            }
        }

        return null;
    }

    /**
     * Gets field value as money.
     *
     * @param fieldPropertyName the field property name
     * @return the field value as money
     */
    public Money getFieldValueAsMoney(final String fieldPropertyName) {
        // This uses the default currency's code, so the blank-code branch below is reached only
        // through the overloads that take an explicit code.
        return getFieldValueAsMoney(fieldPropertyName, Money.defaultCurrency().getCurrencyCode());
    }

    /**
     * Get field value as money money.
     *
     * @param fieldPropertyName the field property name
     * @param currencyCode      the currency code
     * @return the money
     */
    public Money getFieldValueAsMoney(final String fieldPropertyName, final String currencyCode) {
        if (this.fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = this.fields.get(fieldPropertyName);
            if (field instanceof DecimalField && field.getType().equals(PresentationFieldType.MONEY)) {
                DecimalField money = (DecimalField) field;
                BigDecimal value = money.getObjectValue();
                if (value != null) {
                    // A blank currency code falls back to the Money constructor without a
                    // currency.
                    if (StringUtils.isNotBlank(currencyCode)) {
                        return new Money(value, currencyCode);
                    } else {
                        return new Money(value);
                    }
                }
                // A MONEY field with no value yields an empty Money, not null. The overloads that
                // take defaultMoney return it only when the field is missing or is not a MONEY
                // decimal field.
                return new Money();


            }
        }
        return null;
    }

    /**
     * Get field value as money money.
     *
     * @param fieldPropertyName the field property name
     * @param currencyCode      the currency code
     * @param defaultMoney      the default money
     * @return the money
     */
    public Money getFieldValueAsMoney(final String fieldPropertyName, final String currencyCode,  final Money defaultMoney) {
        Money money = getFieldValueAsMoney(fieldPropertyName, currencyCode);
        return money == null ? defaultMoney : money;
    }

    /**
     * Get field value as money money.
     *
     * @param fieldPropertyName the field property name
     * @param defaultMoney      the default money
     * @return the money
     */
    public Money getFieldValueAsMoney(final String fieldPropertyName, final Money defaultMoney) {
        Money money = getFieldValueAsMoney(fieldPropertyName);
        return money == null ? defaultMoney : money;
    }

    /**
     * Gets field value as local date.
     *
     * @param fieldPropertyName the field property name
     * @return the field value as local date
     */
    public LocalDate getFieldValueAsLocalDate(final String fieldPropertyName) {
        if (this.fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = this.fields.get(fieldPropertyName);
            if (field instanceof DateField) {
                DateField dateField = (DateField) field;
                return dateField.getLocalDateValue();
            }
        }
        return null;

    }

    public LocalDateTime getFieldValueAsLocalDateTime(final String fieldPropertyName) {
        if (this.fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = this.fields.get(fieldPropertyName);
            if (field instanceof DateTimeField) {
                DateTimeField dateField = (DateTimeField) field;
                return dateField.getObjectValue();
            }
        }
        return null;
    }

    /**
     * Get field value as local date time.
     *
     * @param fieldPropertyName      the field property name
     * @param defaultLocalDateTime the default local date time
     * @return the local date time
     */
    public LocalDateTime getFieldValueAsLocalDateTime(final String fieldPropertyName, final LocalDateTime defaultLocalDateTime) {
        LocalDateTime localDateTime = getFieldValueAsLocalDateTime(fieldPropertyName);
        return localDateTime == null ? defaultLocalDateTime : localDateTime;
    }

    public Map<String, String> getFieldValueAsInlineMap(final String fieldPropertyName) {

        if (fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = fields.get(fieldPropertyName);
            if (field instanceof InlineMapField) {
                InlineMapField mapField = (InlineMapField) field;
                return mapField.getSimpleMapValue();
            }
        }

        return null;
    }

    public Map<String, AttributeDTO> getFieldValueAsInlineAttributes(final String fieldPropertyName) {
        if (fields.containsKey(fieldPropertyName)) {
            Field<?, ?> field = fields.get(fieldPropertyName);
            if (field instanceof InlineMapField) {
                InlineMapField mapField = (InlineMapField) field;
                return mapField.getAttributeMap();
            }
        }

        return null;
    }

    /**
     * Add property.
     *
     * @param key   the key
     * @param value the value
     */
    public void addProperty(final String key, final Object value) {
        // A null properties map, set through withProperties, makes this throw.
        this.properties.put(key, value);
    }

    /**
     * With properties t.
     *
     * @param properties the properties
     * @return the t
     */
    public T withProperties(final Map<String, Object> properties) {
        // The given map is stored itself, not copied.
        this.properties = properties;
        return (T) this;
    }

    /**
     * Gets custom field property names.
     *
     * @return the custom field property names
     */
    public List<String> getCustomFieldPropertyNames() {

        // The list is built once and cached. Fields added or replaced later, including through
        // withFields, are not reflected until customFieldPropertyNames is set back to null.
        if (this.customFieldPropertyNames == null) {

            this.customFieldPropertyNames = new ArrayList<>();
            for (Field<?, ?> field : fields.values()) {
                if (field.isCustomField()) {
                    this.customFieldPropertyNames.add(field.getPropertyName());
                }
            }

        }
        return this.customFieldPropertyNames;
    }

    /**
     * Replace values.
     *
     * @param entityForm the entity form
     */
    public void copyValues(final EntityFieldForm<?> entityForm) {

        List<String> fieldNames = new ArrayList<>(this.getFields().keySet());
        for (String fieldName : fieldNames) {
            if (entityForm.getFields().containsKey(fieldName)) {
                Field<?, ?> field = entityForm.getFields().get(fieldName);
                if (field.getType().equals(getFields().get(fieldName).getType())) {
                    // The other form's Field instance is shared, not copied, so later changes
                    // through either form affect both. Fields whose type differs, and names this
                    // form lacks, are left as they are.
                    getFields().put(fieldName, field);
                }
            }
        }
    }


    /**
     * Gets field names.
     *
     * @return the field names
     */
    public String[] getFieldNames() {
        // An empty form yields null, not an empty array. Otherwise the names follow the map's
        // iteration order.
        if (MapUtils.isEmpty(fields)) {
            return null;
        }
        List<String> fieldNames = new ArrayList<>(this.getFields().keySet());
        return fieldNames.toArray(new String[0]);
    }


}
