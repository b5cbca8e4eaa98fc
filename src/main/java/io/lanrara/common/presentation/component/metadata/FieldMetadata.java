/*
 * Holds the display and editing settings of one presentation field. Values come either from
 * flattened YAML key/value pairs through setYamlPropertyValue, or from the fluent with* methods
 * and plain setters. Dotted keys such as createForm.x or tab.x go to nested config objects, which
 * are created on first use and parse the rest of the key themselves. merge layers two instances:
 * values already set here win, and gaps are filled from the other. clone deep-copies the
 * create-form, header-field and enumeration parts and shares the other nested parts. The
 * enumeration, createForm and headerField getters return fresh defaults in place of null.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.component.config.FieldGroupConfig;
import io.lanrara.common.presentation.component.config.TabConfig;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DateSearchPreset;
import io.lanrara.common.presentation.type.MaskingType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Most fields start as null, which means unset, so merge can tell a deliberate value from a
 * missing one.
 */
public class FieldMetadata implements Serializable {

    protected String propertyName;
    protected String name;
    protected String helpText;
    protected Integer order;
    protected Boolean removeHelpText;
    /**
     * NOT_AVAILABLE works as the unset marker. The YAML parser never writes it, and merge replaces
     * it with the other instance's type.
     */
    protected PresentationFieldType fieldType = PresentationFieldType.NOT_AVAILABLE;
    /**
     * NONE works as the unset marker for merge, which replaces it with the other instance's value.
     */
    protected ModifiableType modifiableType = ModifiableType.NONE;
    protected Boolean readOnly;
    protected Boolean hidden;
    protected Boolean required;
    /**
     * enumeration, createForm and headerField stay null until set or parsed. Their getters
     * substitute fresh default objects, so callers of the getters never see null.
     */
    protected EnumerationData enumeration;
    protected CreateFormData createForm;
    protected HeaderFieldData headerField;
    protected Boolean exclude;
    protected MaskingType maskingType;
    protected Integer maskingPadding;
    protected Boolean supportModifyAll;
    protected ReferenceFieldViewMetadata referenceFieldView;
    protected UploadFileData uploadFile;
    protected TabConfig tab;
    protected FieldGroupConfig group;
    /**
     * null means no presets. YAML parsing never stores an empty array; it leaves the field
     * untouched instead.
     */
    protected DateSearchPreset[] dateSearchPreset;

    /**
     * Applies one flattened YAML entry, where the property is a key such as "hidden" or
     * "tab.name". Top-level keys are assigned directly, prefixed keys are forwarded to the nested
     * object, and any other key is silently ignored.
     */
    public void setYamlPropertyValue(String property, String propertyValue) {
        // A switch on a String throws NullPointerException when property is null, so callers must
        // always pass a key.
        switch (property) {
            case "propertyName":
                this.propertyName = propertyValue;
                break;
            case "name":
                this.name = propertyValue;
                break;
            case "helpText":
                this.helpText = propertyValue;
                break;
            case "order":
                this.order = NumberUtil.getInteger(propertyValue);
                break;
            case "removeHelpText":
                // BooleanUtils.toBooleanObject maps words such as true/yes/on and false/no/off to
                // a Boolean, and anything else to null. An unrecognised word therefore leaves the
                // flag unset, and merge can then fill it in.
                this.removeHelpText = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "fieldType":
                // A blank value or the literal NOT_AVAILABLE keeps the current type. Any other
                // value must match a constant name exactly, including case, or valueOf throws
                // IllegalArgumentException.
                if (StringUtils.isNotBlank(propertyValue) && !propertyValue.equals(PresentationFieldType.NOT_AVAILABLE.name())) {
                    this.fieldType = PresentationFieldType.valueOf(propertyValue);
                }
                break;
            case "readOnly":
                this.readOnly = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "hidden":
                this.hidden = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "required":
                this.required = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "exclude":
                this.exclude = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "supportModifyAll":
                this.supportModifyAll = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "modifiableType":
                // The value is upper-cased first, so lower-case YAML still matches. A value made
                // only of whitespace is not empty, so it reaches valueOf and throws there.
                if (StringUtils.isNotEmpty(propertyValue)) {
                    String value = propertyValue.toUpperCase();
                    if (ModifiableType.valueOf(value) != null) {
                        this.modifiableType = ModifiableType.valueOf(value);
                    }
                }
                break;
            case "dateSearchPreset":
                if (StringUtils.isNotBlank(propertyValue)) {
                    // Splits the comma-separated list. The LinkedHashSet drops repeats but keeps
                    // the order of first appearance; for example, "X,Y,X" yields X then Y.
                    List<String> list = StringUtil.split(propertyValue, ",");
                    Set<String> uniqueList = new LinkedHashSet<>(list);
                    List<DateSearchPreset> presets = new ArrayList<>();

                    for (String l : uniqueList) {
                        // valueOf throws for an unknown name. One bad entry therefore aborts the
                        // whole value before the assignment below, and the previous array stays.
                        if (DateSearchPreset.valueOf(l) != null) {
                            DateSearchPreset preset = DateSearchPreset.valueOf(l);
                            presets.add(preset);
                        }
                    }

                    // Assigns only when at least one preset was parsed, so an earlier array is
                    // never replaced by an empty one.
                    if (presets.size() > 0) {
                        this.dateSearchPreset = presets.toArray(new DateSearchPreset[0]);
                    }
                }
                break;
            default:
                // Only masking.type and masking.padding are recognised. They set flat fields on
                // this object rather than a nested one, and other masking.* keys are dropped.
                if (property.startsWith("masking.")) {
                    if (property.equals("masking.type")) {
                        this.maskingType = MaskingType.getType(propertyValue);
                    } else if (property.equals("masking.padding")) {
                        this.maskingPadding = NumberUtil.getInteger(propertyValue);
                    }
                } else if (property.startsWith("createForm.")) {
                    // The nested object is created lazily on the first key with its prefix and
                    // then reused, so later keys add to the same instance. This path uses a bare
                    // CreateFormData, without the NOT_SET type that getCreateForm gives its
                    // default.
                    if (this.createForm == null) {
                        this.createForm = new CreateFormData();
                    }
                    // substringAfter strips the prefix, so "createForm.type" reaches
                    // CreateFormData as "type". The other prefixed branches below follow the same
                    // pattern.
                    this.createForm.setYamlPropertyValue(StringUtils.substringAfter(property, "createForm."), propertyValue);
                } else if (property.startsWith("headerField.")) {
                    if (this.headerField == null) {
                        this.headerField = new HeaderFieldData();
                    }
                    this.headerField.setYamlPropertyValue(StringUtils.substringAfter(property, "headerField."), propertyValue);
                } else if (property.startsWith("enumeration.")) {
                    if (this.enumeration == null) {
                        this.enumeration = new EnumerationData();
                    }
                    this.enumeration.setYamlPropertyValue(StringUtils.substringAfter(property, "enumeration."), propertyValue);
                } else if (property.startsWith("referenceFieldView.")) {
                    if (this.referenceFieldView == null) {
                        this.referenceFieldView = new ReferenceFieldViewMetadata();
                    }
                    this.referenceFieldView.setYamlPropertyValue(StringUtils.substringAfter(property, "referenceFieldView."), propertyValue);
                } else if (property.startsWith("uploadFile.")) {
                    if (this.uploadFile == null) {
                        this.uploadFile = new UploadFileData();
                    }
                    this.uploadFile.setYamlPropertyValue(StringUtils.substringAfter(property, "uploadFile."), propertyValue);
                } else if (property.startsWith("tab.")) {
                    if (this.tab == null) {
                        this.tab = new TabConfig();
                    }
                    this.tab.setYamlPropertyValue(StringUtils.substringAfter(property, "tab."), propertyValue);
                } else if (property.startsWith("group.")) {
                    if (this.group == null) {
                        this.group = new FieldGroupConfig();
                    }
                    this.group.setYamlPropertyValue(StringUtils.substringAfter(property, "group."), propertyValue);
                }
                break;
        }
    }

    /**
     * When the field is null, a new object is built on every call and is not stored, so changes
     * made to that returned default are lost.
     */
    public EnumerationData getEnumeration() {
        return (enumeration == null) ? new EnumerationData() : enumeration;
    }

    /**
     * The substitute default is explicitly marked CreateFormType.NOT_SET.
     */
    public CreateFormData getCreateForm() {
        return (createForm == null) ? new CreateFormData().withType(CreateFormType.NOT_SET) : createForm;
    }

    public HeaderFieldData getHeaderField() {
        return (headerField == null) ? new HeaderFieldData() : headerField;
    }

    /**
     * Each with* method assigns its argument as given, without copying, and returns this so calls
     * can chain as clone does.
     */
    public FieldMetadata withRemoveHelpText(Boolean removeHelpText) {
        this.removeHelpText = removeHelpText;
        return this;
    }

    public FieldMetadata withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public FieldMetadata withName(String name) {
        this.name = name;
        return this;
    }

    public FieldMetadata withHelpText(String helpText) {
        this.helpText = helpText;
        return this;
    }

    public FieldMetadata withOrder(Integer order) {
        this.order = order;
        return this;
    }

    public FieldMetadata withReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public FieldMetadata withHidden(Boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public FieldMetadata withCreateForm(CreateFormData createForm) {
        this.createForm = createForm;
        return this;
    }

    public FieldMetadata withHeaderField(HeaderFieldData headerField) {
        this.headerField = headerField;
        return this;
    }

    public FieldMetadata withExclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    public FieldMetadata withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public FieldMetadata withFieldType(PresentationFieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public FieldMetadata withEnumeration(EnumerationData enumeration) {
        this.enumeration = enumeration;
        return this;
    }

    public FieldMetadata withMaskingType(MaskingType maskingType) {
        this.maskingType = maskingType;
        return this;
    }

    public FieldMetadata withMaskingPadding(Integer maskingPadding) {
        this.maskingPadding = maskingPadding;
        return this;
    }

    public FieldMetadata withModifiableType(ModifiableType modifiableType) {
        this.modifiableType = modifiableType;
        return this;
    }

    public FieldMetadata withSupportModifyAll(Boolean supportModifyAll) {
        this.supportModifyAll = supportModifyAll;
        return this;
    }

    public FieldMetadata withReferenceFieldView(ReferenceFieldViewMetadata referenceFieldView) {
        this.referenceFieldView = referenceFieldView;
        return this;
    }

    public FieldMetadata withUploadFile(UploadFileData uploadFile) {
        this.uploadFile = uploadFile;
        return this;
    }

    public FieldMetadata withTab(TabConfig tab) {
        this.tab = tab;
        return this;
    }

    public FieldMetadata withGroup(FieldGroupConfig group) {
        this.group = group;
        return this;
    }

    @Override
    public FieldMetadata clone() {
        // The three parts read through getters are deep-copied with their own clone. Because the
        // getters substitute defaults, the copy never holds null for enumeration, createForm or
        // headerField. referenceFieldView, uploadFile, tab and group are shared with the source,
        // so edits to them show in both.
        FieldMetadata metadata = new FieldMetadata()
                .withPropertyName(this.propertyName)
                .withHelpText(this.helpText)
                .withName(this.name)
                .withExclude(this.exclude)
                .withHeaderField(this.getHeaderField().clone())
                .withRemoveHelpText(this.removeHelpText)
                .withCreateForm(this.getCreateForm().clone())
                .withHidden(this.hidden)
                .withOrder(this.order)
                .withReadOnly(this.readOnly)
                .withRequired(this.required)
                .withMaskingPadding(this.maskingPadding)
                .withMaskingType(this.maskingType)
                .withEnumeration(this.getEnumeration().clone())
                .withFieldType(this.fieldType)
                .withModifiableType(this.modifiableType)
                .withSupportModifyAll(this.supportModifyAll)
                .withReferenceFieldView(this.referenceFieldView)
                .withUploadFile(this.uploadFile)
                .withTab(this.tab)
                .withGroup(this.group);
        // Copies the array itself so replacing an element in one instance does not affect the
        // other; the enum constants inside are shared.
        metadata.setDateSearchPreset((this.dateSearchPreset == null) ? null : this.dateSearchPreset.clone());
        return metadata;
    }

    /**
     * Fills every unset field of this instance from other, leaving values already present
     * untouched. other must be non-null, because each line calls its getters.
     */
    public void merge(FieldMetadata other) {
        // defaultIfBlank treats blank as unset. For example, a name of "  " with other's name
        // "Title" becomes "Title".
        this.propertyName = StringUtils.defaultIfBlank(this.propertyName, other.getPropertyName());
        this.name = StringUtils.defaultIfBlank(this.name, other.getName());
        this.helpText = StringUtils.defaultIfBlank(this.helpText, other.getHelpText());
        this.order = (this.order == null) ? other.getOrder() : this.order;
        this.removeHelpText = (this.removeHelpText == null) ? other.getRemoveHelpText() : this.removeHelpText;
        // null and NOT_AVAILABLE both count as unset. The same idea appears below, with NOT_SET
        // for maskingType and NONE for modifiableType.
        this.fieldType = (this.fieldType == null || this.fieldType.equals(PresentationFieldType.NOT_AVAILABLE)) ? other.getFieldType() : this.fieldType;
        this.readOnly = (this.readOnly == null) ? other.getReadOnly() : this.readOnly;
        this.hidden = (this.hidden == null) ? other.getHidden() : this.hidden;
        this.required = (this.required == null) ? other.getRequired() : this.required;
        // The nested merges work on the getter results, so a null side takes part as a fresh
        // default. Whatever the nested merge returns replaces the field.
        this.enumeration = this.getEnumeration().merge(other.getEnumeration());
        this.createForm = this.getCreateForm().merge(other.getCreateForm());
        this.headerField = this.getHeaderField().merge(other.getHeaderField());
        this.exclude = (this.exclude == null) ? other.getExclude() : this.exclude;
        this.maskingType = (this.maskingType == null || this.maskingType.equals(MaskingType.NOT_SET)) ? other.getMaskingType() : this.maskingType;
        this.maskingPadding = (this.maskingPadding == null) ? other.getMaskingPadding() : this.maskingPadding;
        this.modifiableType = (this.modifiableType == null || this.modifiableType.equals(ModifiableType.NONE)) ? other.getModifiableType() : this.modifiableType;
        this.supportModifyAll = (this.supportModifyAll == null) ? other.getSupportModifyAll() : this.supportModifyAll;
        // Takes other's object by reference, not as a copy, so both instances then share it. The
        // same holds for uploadFile, tab, group and the dateSearchPreset array below.
        this.referenceFieldView = (this.referenceFieldView == null) ? other.getReferenceFieldView() : this.referenceFieldView;
        this.uploadFile = (this.uploadFile == null) ? other.getUploadFile() : this.uploadFile;
        this.tab = (this.tab == null) ? other.getTab() : this.tab;
        this.group = (this.group == null) ? other.getGroup() : this.group;
        this.dateSearchPreset = (this.dateSearchPreset == null) ? other.getDateSearchPreset() : this.dateSearchPreset;
    }

    /**
     * Reads the raw field rather than getEnumeration, so the substitute default never counts as an
     * override.
     */
    public boolean isOverriddenEnumeration() {
        return this.enumeration != null && !this.enumeration.isEmpty();
    }

    /**
     * null is read as false.
     */
    public boolean isExclude() {
        return BooleanUtils.toBoolean(exclude);
    }

    public boolean isRemoveHelpText() {
        return BooleanUtils.toBoolean(removeHelpText);
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public String getName() {
        return this.name;
    }

    public String getHelpText() {
        return this.helpText;
    }

    public Integer getOrder() {
        return this.order;
    }

    public Boolean getRemoveHelpText() {
        return this.removeHelpText;
    }

    public PresentationFieldType getFieldType() {
        return this.fieldType;
    }

    public ModifiableType getModifiableType() {
        return this.modifiableType;
    }

    public Boolean getReadOnly() {
        return this.readOnly;
    }

    public Boolean getHidden() {
        return this.hidden;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public Boolean getExclude() {
        return this.exclude;
    }

    public MaskingType getMaskingType() {
        return this.maskingType;
    }

    public Integer getMaskingPadding() {
        return this.maskingPadding;
    }

    public Boolean getSupportModifyAll() {
        return this.supportModifyAll;
    }

    public ReferenceFieldViewMetadata getReferenceFieldView() {
        return this.referenceFieldView;
    }

    public UploadFileData getUploadFile() {
        return this.uploadFile;
    }

    public TabConfig getTab() {
        return this.tab;
    }

    public FieldGroupConfig getGroup() {
        return this.group;
    }

    public DateSearchPreset[] getDateSearchPreset() {
        return this.dateSearchPreset;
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

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setRemoveHelpText(final Boolean removeHelpText) {
        this.removeHelpText = removeHelpText;
    }

    /**
     * Passing null here is allowed; merge treats a null type like NOT_AVAILABLE.
     */
    public void setFieldType(final PresentationFieldType fieldType) {
        this.fieldType = fieldType;
    }

    public void setModifiableType(final ModifiableType modifiableType) {
        this.modifiableType = modifiableType;
    }

    public void setReadOnly(final Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setHidden(final Boolean hidden) {
        this.hidden = hidden;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    public void setEnumeration(final EnumerationData enumeration) {
        this.enumeration = enumeration;
    }

    public void setCreateForm(final CreateFormData createForm) {
        this.createForm = createForm;
    }

    public void setHeaderField(final HeaderFieldData headerField) {
        this.headerField = headerField;
    }

    public void setExclude(final Boolean exclude) {
        this.exclude = exclude;
    }

    public void setMaskingType(final MaskingType maskingType) {
        this.maskingType = maskingType;
    }

    public void setMaskingPadding(final Integer maskingPadding) {
        this.maskingPadding = maskingPadding;
    }

    public void setSupportModifyAll(final Boolean supportModifyAll) {
        this.supportModifyAll = supportModifyAll;
    }

    public void setReferenceFieldView(final ReferenceFieldViewMetadata referenceFieldView) {
        this.referenceFieldView = referenceFieldView;
    }

    public void setUploadFile(final UploadFileData uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setTab(final TabConfig tab) {
        this.tab = tab;
    }

    public void setGroup(final FieldGroupConfig group) {
        this.group = group;
    }

    public void setDateSearchPreset(final DateSearchPreset[] dateSearchPreset) {
        this.dateSearchPreset = dateSearchPreset;
    }

    @Override
    public String toString() {
        // Goes through the getters, so null enumeration, createForm or headerField print as their
        // default objects. Arrays.deepToString prints "null" when there are no presets.
        return "FieldMetadata(propertyName=" + this.getPropertyName() + ", name=" + this.getName() + ", helpText=" + this.getHelpText() + ", order=" + this.getOrder() + ", removeHelpText=" + this.getRemoveHelpText() + ", fieldType=" + this.getFieldType() + ", modifiableType=" + this.getModifiableType() + ", readOnly=" + this.getReadOnly() + ", hidden=" + this.getHidden() + ", required=" + this.getRequired() + ", enumeration=" + this.getEnumeration() + ", createForm=" + this.getCreateForm() + ", headerField=" + this.getHeaderField() + ", exclude=" + this.getExclude() + ", maskingType=" + this.getMaskingType() + ", maskingPadding=" + this.getMaskingPadding() + ", supportModifyAll=" + this.getSupportModifyAll() + ", referenceFieldView=" + this.getReferenceFieldView() + ", uploadFile=" + this.getUploadFile() + ", tab=" + this.getTab() + ", group=" + this.getGroup() + ", dateSearchPreset=" + Arrays.deepToString(this.getDateSearchPreset()) + ")";
    }
}
