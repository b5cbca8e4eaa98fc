/*
 * Defines the shared state of a form or list field: a property name, a label and help text passed
 * through MessageSourceHelper, raw, input and display values, layout flags, masking settings and a
 * free-form attribute map. Subclasses fix the self type T so each with method returns the concrete
 * subclass for chaining, and they supply the typed value accessors and clone. Display text flows
 * from displayValue or value through getMaskedValue. addConfig copies an AdminField annotation
 * onto an instance, and the two clone paths copy state into a fresh subclass instance or into a
 * GeneralField.
 */
package io.lanrara.common.presentation.component.field;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.component.metadata.EntityMetadata;
import io.lanrara.common.presentation.type.MaskingType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.Ordered;

/**
 * T is the concrete subclass, used only by the unchecked casts in the with methods; V is the typed
 * value exposed through getObjectValue and getObjectInputValue. Ordered lets Spring-style sorting
 * use the order field, where lower values come first.
 */
@Slf4j
public abstract class Field<T extends Field, V> implements Serializable, Ordered {
  public static final String REPRODUCED_FIELD_SPLIT_CODE = "__";

  /**
   * Attribute key under which withOriginType stores values and from which isEqualsOriginType reads
   * the first one.
   */
  public static final String ORIGIN_TYPE = "originType";

  protected String fieldGroupId;
  protected String originValue;
  protected String value;
  protected String inputValue;
  protected String displayValue;
  protected int order;
  protected String propertyName;
  protected String name;
  protected String helpText;
  protected String errorMessage;
  protected String placeHolder;
  protected boolean hidden;
  protected boolean readOnly;
  protected boolean required;
  protected boolean customField;
  protected boolean supportModifyAll;
  /**
   * Transient, so Java serialization drops it; when it is null isDirty falls back to the dirty
   * flag, and neither clone path copies it.
   */
  protected transient DirtyCheck dirtyCheck;
  protected boolean dirty = false;
  protected boolean collapsed = false;
  /**
   * Both this and maskingPadding are handed to MaskingType.getMaskingResult by the masking
   * getters.
   */
  protected MaskingType maskingType = MaskingType.NO_MASK;
  protected int maskingPadding = 1;
  protected boolean useProvider = true;
  /**
   * When true, getOriginPropertyName answers with originPropertyName instead of propertyName.
   */
  protected boolean reproduced = false;
  protected String originPropertyName;
  protected Integer reproducedPriority;
  protected String[] cssClass;
  protected PresentationFieldType type = PresentationFieldType.STRING;
  protected ModifiableType modifiableType = ModifiableType.ALWAYS;
  /**
   * Each key maps to an array so one key can hold several values; addAttribute appends to it and
   * getAttributeValue reads only index 0.
   */
  protected Map<String, String[]> attributes = new HashMap<>();
  protected Map<String, Object> properties = new HashMap<>();

  /**
   * The typed input wins whenever it is non-null, even if empty; getObjectValue is used only for a
   * null input.
   */
  public V getInputOrDefaultObjectValue() {
    V value = getObjectInputValue();
    return value == null ? getObjectValue() : value;
  }

  public abstract V getObjectValue();

  public abstract V getObjectInputValue();

  public abstract void setObjectInputValue(V value);

  /**
   * Returns the untranslated label: name unless null or empty, else propertyName; getName applies
   * the same fallback and then passes it to MessageSourceHelper.getMessage.
   */
  public String getOriginName() {
    return StringUtils.defaultIfEmpty(name, getPropertyName());
  }

  public String getName() {
    return MessageSourceHelper.getMessage(StringUtils.defaultIfEmpty(name, getPropertyName()));
  }

  /**
   * Like every with method, assigns the field and returns this cast to T so calls chain on the
   * concrete subclass.
   */
  public T withOrder(int order) {
    this.order = order;
    return (T) this;
  }

  public T withPropertyName(String propertyName) {
    this.propertyName = propertyName;
    return (T) this;
  }

  public T withName(String name) {
    this.name = name;
    return (T) this;
  }

  public T withHelpText(String helpText) {
    this.helpText = helpText;
    return (T) this;
  }

  public T withErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return (T) this;
  }

  public T withHidden(boolean hidden) {
    this.hidden = hidden;
    return (T) this;
  }

  public T withReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
    return (T) this;
  }

  /**
   * Keeps the given map itself, not a copy, so later addAttribute calls write into the caller's
   * map.
   */
  public T withAttributes(Map<String, String[]> attributes) {
    this.attributes = attributes;
    return (T) this;
  }

  /**
   * Appends to an existing key instead of replacing it: with {"a"} stored, addAttribute(key, "b",
   * "c") leaves {"a", "b", "c"}; a new key stores the varargs array as given.
   */
  public T addAttribute(String key, String...values) {
    if (attributes.containsKey(key)) {
      String[] newValues = ArrayUtils.addAll(attributes.get(key), values);
      attributes.put(key, newValues);
    } else {
      attributes.put(key, values);
    }
    return (T) this;
  }

  public T withOriginValue(String originValue) {
    this.originValue = originValue;
    return (T) this;
  }

  public T withValue(String value) {
    this.value = value;
    return (T) this;
  }

  public T withInputValue(String inputValue) {
    this.inputValue = inputValue;
    return (T) this;
  }

  public T withRequired(boolean required) {
    this.required = required;
    return (T) this;
  }

  public T withType(PresentationFieldType type) {
    this.type = type;
    return (T) this;
  }

  public T withPlaceHolder(String placeHolder) {
    this.placeHolder = placeHolder;
    return (T) this;
  }

  public T withCssClass(String[] cssClass) {
    this.cssClass = cssClass;
    return (T) this;
  }

  public T withDisplayValue(String displayValue){
      this.displayValue = displayValue;
      return (T) this;
  }

  public T withCustomField(boolean customField) {
    this.customField = customField;
    return (T) this;
  }

  public T withCollapsed(boolean collapsed) {
    this.collapsed = collapsed;
    return (T) this;
  }

  /**
   * Uses displayValue when non-empty and otherwise getValue, then masks whichever was chosen.
   */
  public String getDisplayValue() {
    String value = StringUtils.defaultIfEmpty(displayValue, getValue());
    return getMaskedValue(value);
  }

  /**
   * getOriginHelpText gives the raw text instead, turning null into an empty string.
   */
  public String getHelpText() {
    return MessageSourceHelper.getMessage(helpText);
  }

  public String getOriginHelpText() {
    return StringUtils.defaultString(helpText);
  }

  public String getPlaceHolder() {
    return MessageSourceHelper.getMessage(placeHolder);
  }

  public T withModifiableType(ModifiableType modifiableType) {
    this.modifiableType = modifiableType;
    return (T) this;
  }

  /**
   * Returns only the first value under key, and null when the map is null, empty or lacks the key.
   */
  public String getAttributeValue(String key) {
    if (!MapUtils.isEmpty(attributes) && attributes.containsKey(key)) {
      return attributes.get(key)[0];
    } else {
      return null;
    }
  }

  public T withReproduced(boolean reproduced) {
    this.reproduced = reproduced;
    return (T) this;
  }

  public T withOriginPropertyName(String originPropertyName) {
    this.originPropertyName = originPropertyName;
    return (T) this;
  }

  /**
   * For a non-reproduced field this is propertyName, so both clone paths fill originPropertyName
   * on the copy even when the source left it null.
   */
  public String getOriginPropertyName() {
    return reproduced ? originPropertyName : propertyName;
  }

  public T withReproducedPriority(Integer reproducedPriority) {
    this.reproducedPriority = reproducedPriority;
    return (T) this;
  }

  public T withDirty(boolean dirty) {
    this.dirty = dirty;
    return (T) this;
  }

  public T withProperties(Map<String, Object> properties) {
    this.properties = properties;
    return (T) this;
  }

  public T withUseProvider(boolean useProvider) {
    this.useProvider = useProvider;
    return (T) this;
  }

  public T withFieldGroupId(String fieldGroupId) {
    this.fieldGroupId = fieldGroupId;
    return (T) this;
  }

  public T withMaskingType(MaskingType maskingType) {
    this.maskingType = maskingType;
    return (T) this;
  }

  public T withMaskingPadding(int maskingPadding) {
    this.maskingPadding = maskingPadding;
    return (T) this;
  }

  public T withSupportModifyAll(boolean supportModifyAll) {
    this.supportModifyAll = supportModifyAll;
    return (T) this;
  }

  /**
   * GeneralField implements this by passing a new instance to clone(T) and then copying its own
   * fields.
   */
  @Override
  public abstract T clone();

  /**
   * Produces a GeneralField with the same labels, values, flags and masking, but with type forced
   * to STRING and useProvider forced to true. Attributes go into a new HashMap, while properties
   * and cssClass stay shared with this field; helpText and placeHolder are copied untranslated.
   */
  public GeneralField cloneAsGeneralField() {
    return new GeneralField().withHelpText(helpText)
        .withAttributes(new HashMap<>(getAttributes())).withHidden(hidden)
        .withFieldGroupId(fieldGroupId).withInputValue(inputValue).withCustomField(customField)
        .withDisplayValue(displayValue).withName(name).withOriginValue(originValue)
        .withPropertyName(propertyName).withOrder(order).withReadOnly(readOnly)
        .withRequired(required).withErrorMessage(errorMessage).withValue(value)
        .withReproduced(reproduced).withType(PresentationFieldType.STRING).withCssClass(cssClass)
        .withPlaceHolder(placeHolder).withHelpText(helpText)
        .withOriginPropertyName(getOriginPropertyName())
        .withReproducedPriority(getReproducedPriority()).withDirty(dirty).withUseProvider(true)
        .withProperties(this.properties).withModifiableType(this.modifiableType)
        .withMaskingType(this.maskingType).withMaskingPadding(this.maskingPadding)
        .withSupportModifyAll(this.supportModifyAll).withCollapsed(this.collapsed);
  }

  /**
   * Copies this field's shared state onto the given instance and returns it, keeping type and
   * useProvider as they are here. As in cloneAsGeneralField, attributes get a new map but
   * properties and cssClass stay shared.
   */
  protected T clone(T field) {
    return (T) field.withHelpText(helpText).withAttributes(new HashMap<>(getAttributes()))
        .withHidden(hidden).withFieldGroupId(fieldGroupId).withInputValue(inputValue)
        .withDisplayValue(displayValue).withCustomField(customField).withName(name)
        .withOriginValue(originValue).withPropertyName(propertyName).withOrder(order)
        .withReadOnly(readOnly).withRequired(required).withErrorMessage(errorMessage)
        .withValue(value).withType(type).withReproduced(reproduced)
        .withOriginPropertyName(getOriginPropertyName()).withCssClass(cssClass)
        .withPlaceHolder(placeHolder).withHelpText(helpText).withDirty(dirty)
        .withUseProvider(useProvider).withProperties(this.properties)
        .withReproducedPriority(getReproducedPriority()).withModifiableType(this.modifiableType)
        .withMaskingType(this.maskingType).withMaskingPadding(this.maskingPadding)
        .withSupportModifyAll(this.supportModifyAll).withCollapsed(this.collapsed);
  }

  /**
   * JsonIgnore keeps Jackson from serializing these getters as a maskedValue property.
   */
  @JsonIgnore
  public String getMaskedValue() {
    return getMaskedValue(getValue());
  }

  @JsonIgnore
  public String getMaskedValue(String originValue) {
    return MaskingType.getMaskingResult(originValue, this.maskingType, this.maskingPadding);
  }

  /**
   * Every setting listed in the chain overwrites what the field held.
   */
  public T addConfig(AdminField config) {
    withHelpText(config.helpText()).withName(config.name()).withOrder(config.order())
        .withHidden(config.hidden()).withReadOnly(config.readOnly())
        .withErrorMessage(config.errorMessage()).withPlaceHolder(config.placeHolder())
        .withType(config.fieldType()).withRequired(config.required())
        .withCollapsed(config.collapsed()).withModifiableType(config.modifiableType());

    // The annotation's default applies only while the value is null or empty, so a value set
    // before addConfig survives.
    if (StringUtils.isEmpty(getValue())) {
      withValue(config.defaultValue());
    }

    // Attributes are replaced wholesale, not merged, dropping anything added earlier through
    // addAttribute or withOriginType.
    if (config.attributes() != null) {
      setAttributes(EntityMetadata.getAttributes(config.attributes()));
    }

    return (T) this;
  }

  /**
   * Requires the type's data-manage type to allow import and the field to be neither hidden nor
   * read-only. Any exception, such as from a null type or data-manage type, yields false.
   */
  public boolean isImportable() {
    try {
      return this.getType().getDataManageType().isImportable() && !isHidden() && !isReadOnly();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Same guard as isImportable, but hidden and read-only fields may still be exported.
   */
  public boolean isExportable() {
    try {
      return this.getType().getDataManageType().isExportable();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * The supportModifyAll flag alone is not enough: the field must also be visible, writable, not
   * read-only on view, of a basic type and not an ID.
   */
  public boolean isSupportModifyAll() {
    return !isReadOnly() && !isHidden() && !getModifiableType().isReadOnlyOnView() && getType().isBasicField() && !getType().equals(PresentationFieldType.ID) &&
        this.supportModifyAll;
  }


  public boolean hasAttribute(String key) {
    return MapUtils.isNotEmpty(this.attributes) && this.attributes.containsKey(key);
  }

  /**
   * Compares only the first originType value, null-safely: a field without that attribute matches
   * a null argument.
   */
  public boolean isEqualsOriginType(String originType) {
    return StringUtils.equals(this.getAttributeValue(ORIGIN_TYPE), originType);
  }

  /**
   * Appends through addAttribute: after withOriginType("A") and withOriginType("B") the array is
   * {"A", "B"}, and isEqualsOriginType("B") is false.
   */
  public T withOriginType(String originType) {
    this.addAttribute(ORIGIN_TYPE, originType);
    return (T) this;
  }

  /**
   * An attached DirtyCheck always decides; the dirty flag counts only when none is set.
   */
  public boolean isDirty() {
    if (this.dirtyCheck != null) {
      return dirtyCheck.isDirty();
    }
    return this.dirty;
  }


  public String getFieldGroupId() {
    return this.fieldGroupId;
  }

  public String getOriginValue() {
    return this.originValue;
  }

  public String getValue() {
    return this.value;
  }

  public String getInputValue() {
    return this.inputValue;
  }


  @Override
  public int getOrder() {
    return this.order;
  }

  public String getPropertyName() {
    return this.propertyName;
  }


  public String getErrorMessage() {
    return this.errorMessage;
  }


  public boolean isHidden() {
    return this.hidden;
  }

  public boolean isReadOnly() {
    return this.readOnly;
  }

  public boolean isRequired() {
    return this.required;
  }

  public boolean isCustomField() {
    return this.customField;
  }

  public DirtyCheck getDirtyCheck() {
    return this.dirtyCheck;
  }

  public boolean isCollapsed() {
    return this.collapsed;
  }

  public MaskingType getMaskingType() {
    return this.maskingType;
  }

  public int getMaskingPadding() {
    return this.maskingPadding;
  }

  public boolean isUseProvider() {
    return this.useProvider;
  }

  public boolean isReproduced() {
    return this.reproduced;
  }

  public Integer getReproducedPriority() {
    return this.reproducedPriority;
  }

  public String[] getCssClass() {
    return this.cssClass;
  }

  public PresentationFieldType getType() {
    return this.type;
  }

  public ModifiableType getModifiableType() {
    return this.modifiableType;
  }

  public Map<String, String[]> getAttributes() {
    return this.attributes;
  }

  public Map<String, Object> getProperties() {
    return this.properties;
  }

  public void setFieldGroupId(final String fieldGroupId) {
    this.fieldGroupId = fieldGroupId;
  }

  public void setOriginValue(final String originValue) {
    this.originValue = originValue;
  }

  /**
   * GeneralField overrides this to clean the value, but withValue assigns the field directly and
   * skips that override.
   */
  public void setValue(final String value) {
    this.value = value;
  }

  public void setInputValue(final String inputValue) {
    this.inputValue = inputValue;
  }

  public void setDisplayValue(final String displayValue) {
    this.displayValue = displayValue;
  }

  public void setOrder(final int order) {
    this.order = order;
  }

  public void setPropertyName(final String propertyName) {
    this.propertyName = propertyName;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setHelpText(final String helpText) {
    this.helpText = helpText;
  }

  public void setErrorMessage(final String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setPlaceHolder(final String placeHolder) {
    this.placeHolder = placeHolder;
  }

  public void setHidden(final boolean hidden) {
    this.hidden = hidden;
  }

  public void setReadOnly(final boolean readOnly) {
    this.readOnly = readOnly;
  }

  public void setRequired(final boolean required) {
    this.required = required;
  }

  public void setCustomField(final boolean customField) {
    this.customField = customField;
  }

  public void setSupportModifyAll(final boolean supportModifyAll) {
    this.supportModifyAll = supportModifyAll;
  }

  public void setDirtyCheck(final DirtyCheck dirtyCheck) {
    this.dirtyCheck = dirtyCheck;
  }

  public void setDirty(final boolean dirty) {
    this.dirty = dirty;
  }

  public void setCollapsed(final boolean collapsed) {
    this.collapsed = collapsed;
  }

  public void setMaskingType(final MaskingType maskingType) {
    this.maskingType = maskingType;
  }

  public void setMaskingPadding(final int maskingPadding) {
    this.maskingPadding = maskingPadding;
  }

  public void setUseProvider(final boolean useProvider) {
    this.useProvider = useProvider;
  }

  public void setReproduced(final boolean reproduced) {
    this.reproduced = reproduced;
  }

  public void setOriginPropertyName(final String originPropertyName) {
    this.originPropertyName = originPropertyName;
  }

  public void setReproducedPriority(final Integer reproducedPriority) {
    this.reproducedPriority = reproducedPriority;
  }

  public void setCssClass(final String[] cssClass) {
    this.cssClass = cssClass;
  }

  public void setType(final PresentationFieldType type) {
    this.type = type;
  }

  public void setModifiableType(final ModifiableType modifiableType) {
    this.modifiableType = modifiableType;
  }

  public void setAttributes(final Map<String, String[]> attributes) {
    this.attributes = attributes;
  }

  /**
   * Kept by reference, and both clone paths pass it on as is, so copies share one map.
   */
  public void setProperties(final Map<String, Object> properties) {
    this.properties = properties;
  }
}
