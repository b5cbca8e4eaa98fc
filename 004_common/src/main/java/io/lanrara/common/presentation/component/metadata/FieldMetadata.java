/*
 * Holds the display settings of one field and builds them from flat key/value pairs, such as those
 * read from a YAML file. setYamlPropertyValue routes plain keys to scalar fields, and routes
 * dotted keys like "createForm.type" to nested objects that are created on first use and parse the
 * rest of the key themselves. merge layers two such objects: values set here win and the other
 * object fills the gaps. clone gives an independent copy of the scalars and of three nested parts.
 * The with* methods return this so calls can be chained, as clone does.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.component.config.FieldGroupConfig;
import io.lanrara.common.presentation.component.config.TabConfig;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.MaskingType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@ToString
@FieldDefaults(level = AccessLevel.PROTECTED)
public class FieldMetadata implements Serializable {
    protected String propertyName;
    protected String name;
    protected String helpText;
    protected Integer order;
    protected Boolean removeHelpText;
    /**
     * Starts as NOT_AVAILABLE rather than null. setYamlPropertyValue ignores that name and merge
     * treats it as not set.
     */
    protected PresentationFieldType fieldType = PresentationFieldType.NOT_AVAILABLE;
    /**
     * Starts as NONE, which merge treats as not set, so the other object's value can replace it.
     */
    protected ModifiableType modifiableType = ModifiableType.NONE;
    protected Boolean readOnly;
    protected Boolean hidden;
    protected Boolean required;
    protected EnumerationData enumeration;
    protected CreateFormData createForm;
    protected HeaderFieldData headerField;
    protected Boolean exclude;
    /**
     * Filled from the "masking.type" key. merge treats both null and NOT_SET as unset.
     */
    protected MaskingType maskingType;
    protected Integer maskingPadding;
    protected Boolean supportModifyAll;
    protected ReferenceFieldViewMetadata referenceFieldView;
    protected UploadFileData uploadFile;
    protected TabConfig tab;
    protected FieldGroupConfig group;

    /**
     * Applies one flat key/value pair. Keys that match no case and no known prefix are ignored
     * silently, as are unknown keys under "masking.". Boolean keys go through
     * BooleanUtils.toBooleanObject: text such as "true", "yes" or "on" gives TRUE, and "false",
     * "no" or "off" gives FALSE. Anything else, null included, stores null, which merge later
     * reads as unset.
     */
    public void setYamlPropertyValue(String property, String propertyValue){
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
                this.removeHelpText = BooleanUtils.toBooleanObject(propertyValue);
                break;
            case "fieldType":
                // A blank value or the literal NOT_AVAILABLE leaves the current type unchanged.
                // Any other text must equal a constant name exactly, case included, or valueOf
                // throws IllegalArgumentException.
                if (StringUtils.isNotBlank(propertyValue)
                    && !propertyValue.equals(PresentationFieldType.NOT_AVAILABLE.name())) {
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
                if (StringUtils.isNotEmpty(propertyValue)) {
                    // Upper-casing lets "none" select NONE. A name that matches no constant makes
                    // valueOf throw IllegalArgumentException rather than being skipped.
                    String value = propertyValue.toUpperCase();
                    if (ModifiableType.valueOf(value) != null) {
                        this.modifiableType = ModifiableType.valueOf(value);
                    }
                }
                break;
            default:
                // The two masking keys are stored flat on this object, not in a nested part.
                if (property.startsWith("masking.")) {

                    if (property.equals("masking.type")) {
                        this.maskingType = MaskingType.getType(propertyValue);
                    } else if (property.equals("masking.padding")) {
                        this.maskingPadding = NumberUtil.getInteger(propertyValue);
                    }


                } else if (property.startsWith("createForm.")) {
                    // Each nested part is created only on first use, so a field with no such keys
                    // keeps a null reference, which the getters and merge read as unset.
                    if (this.createForm == null) {
                        this.createForm = new CreateFormData();
                    }
                    // substringAfter cuts at the first "createForm.", so the key "createForm.type"
                    // passes "type" to the nested parser. The branches below follow the same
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
     * When nothing is stored, returns a fresh empty object without storing it. Edits made to that
     * returned object are lost unless they are passed back through withEnumeration or
     * setEnumeration.
     */
    public EnumerationData getEnumeration(){
        return enumeration == null ? new EnumerationData() : enumeration;
    }

    public CreateFormData getCreateForm(){
        // Works like getEnumeration, but the unstored default is marked with
        // CreateFormType.NOT_SET.
        return createForm == null ? new CreateFormData().withType(CreateFormType.NOT_SET) : createForm;
    }

    public HeaderFieldData getHeaderField(){
        // Also returns an unstored empty default when the field is null.
        return headerField == null ? new HeaderFieldData() : headerField;
    }

    /**
     * Each with* method assigns one field and returns this, so several can be chained on one
     * instance.
     */
    public FieldMetadata withRemoveHelpText(Boolean removeHelpText){
        this.removeHelpText = removeHelpText;
        return this;
    }

    public FieldMetadata withPropertyName(String propertyName){
        this.propertyName = propertyName;
        return this;
    }

    public FieldMetadata withName(String name){
        this.name = name;
        return this;
    }

    public FieldMetadata withHelpText(String helpText){
        this.helpText = helpText;
        return this;
    }

    public FieldMetadata withOrder(Integer order){
        this.order = order;
        return this;
    }

    public FieldMetadata withReadOnly(Boolean readOnly){
        this.readOnly = readOnly;
        return this;
    }

    public FieldMetadata withHidden(Boolean hidden){
        this.hidden = hidden;
        return this;
    }

    public FieldMetadata withCreateForm(CreateFormData createForm){
        this.createForm = createForm;
        return this;
    }

    public FieldMetadata withHeaderField(HeaderFieldData headerField){
        this.headerField = headerField;
        return this;
    }

    public FieldMetadata withExclude(Boolean exclude){
        this.exclude = exclude;
        return this;
    }

    public FieldMetadata withRequired(Boolean required){
        this.required = required;
        return this;
    }

    public FieldMetadata withFieldType(PresentationFieldType fieldType){
        this.fieldType = fieldType;
        return this;
    }

    public FieldMetadata withEnumeration(EnumerationData enumeration){
        this.enumeration = enumeration;
        return this;
    }

    public FieldMetadata withMaskingType(MaskingType maskingType){
        this.maskingType = maskingType;
        return this;
    }

    public FieldMetadata withMaskingPadding(Integer maskingPadding){
        this.maskingPadding = maskingPadding;
        return this;
    }

    public FieldMetadata withModifiableType(ModifiableType modifiableType){
        this.modifiableType = modifiableType;
        return this;
    }

    public FieldMetadata withSupportModifyAll(Boolean supportModifyAll){
        this.supportModifyAll = supportModifyAll;
        return this;
    }

    public FieldMetadata withReferenceFieldView(ReferenceFieldViewMetadata referenceFieldView){
        this.referenceFieldView = referenceFieldView;
        return this;
    }

    public FieldMetadata withUploadFile(UploadFileData uploadFile){
        this.uploadFile = uploadFile;
        return this;
    }

    public FieldMetadata withTab(TabConfig tab){
        this.tab = tab;
        return this;
    }

    public FieldMetadata withGroup(FieldGroupConfig group){
        this.group = group;
        return this;
    }

    /**
     * Copies scalars and enum values directly, and copies the header, create-form and enumeration
     * parts through their own clone methods. Because those three parts are read through the
     * getters, a part that is null here becomes a default instance in the copy.
     * referenceFieldView, uploadFile, tab and group are passed by reference, so the copy shares
     * them with this object.
     */
    public FieldMetadata clone(){
        FieldMetadata fieldMetadata = new FieldMetadata()
            .withPropertyName(propertyName)
            .withHelpText(helpText)
            .withName(name)
            .withExclude(exclude)
            .withHeaderField(getHeaderField().clone())
            .withRemoveHelpText(removeHelpText)
            .withCreateForm(getCreateForm().clone())
            .withHidden(hidden)
            .withOrder(order)
            .withReadOnly(readOnly)
            .withRequired(required)
            .withMaskingPadding(maskingPadding)
            .withMaskingType(maskingType)
            .withEnumeration(getEnumeration().clone())
            .withFieldType(fieldType)
            .withModifiableType(modifiableType)
            .withSupportModifyAll(supportModifyAll)
            .withReferenceFieldView(referenceFieldView)
            .withUploadFile(uploadFile)
            .withTab(tab)
            .withGroup(group);
        return fieldMetadata;
    }

    /**
     * This object's set values win, and other only fills the gaps. Other must not be null.
     * A blank string counts as unset here.
     */
    public void merge(FieldMetadata other){
        // Strings use defaultIfBlank, so a name of "" or "  " here is replaced by the other
        // object's name; for example, "" and "Title" gives "Title".
        this.propertyName = StringUtils.defaultIfBlank(this.propertyName, other.getPropertyName());
        this.name = StringUtils.defaultIfBlank(this.name, other.getName());
        this.helpText = StringUtils.defaultIfBlank(this.helpText, other.getHelpText());
        // Wrapper fields are filled only when null: order null here and 5 in the other object
        // gives 5, while 0 here stays 0.
        this.order = (this.order == null) ? other.getOrder() : this.order;
        this.removeHelpText = (this.removeHelpText == null) ? other.getRemoveHelpText() : this.removeHelpText;
        // Enum fields count their default marker as unset: a NOT_AVAILABLE type here takes
        // whatever type the other object holds, even null.
        this.fieldType = (this.fieldType != null && !this.fieldType.equals(PresentationFieldType.NOT_AVAILABLE))
            ? this.fieldType : other.getFieldType();
        this.readOnly = (this.readOnly == null) ? other.getReadOnly() : this.readOnly;
        this.hidden = (this.hidden == null) ? other.getHidden() : this.hidden;
        this.required = (this.required == null) ? other.getRequired() : this.required;
        // Nested parts are merged field by field through the getters, so enumeration and
        // headerField are non-null after this call. The other object's arrays and maps can be
        // taken over by reference.
        this.enumeration = this.getEnumeration().merge(other.getEnumeration());
        this.createForm = this.getCreateForm().merge(other.getCreateForm());
        this.headerField = this.getHeaderField().merge(other.getHeaderField());
        this.exclude = (this.exclude == null) ? other.getExclude() : this.exclude;
        this.maskingType = (this.maskingType != null && !this.maskingType.equals(MaskingType.NOT_SET)) ?
            this.maskingType : other.getMaskingType();
        this.maskingPadding = (this.maskingPadding == null) ? other.getMaskingPadding() : this.maskingPadding;
        this.modifiableType = (this.modifiableType != null && !this.modifiableType.equals(ModifiableType.NONE)) ?
            this.modifiableType : other.getModifiableType();
        this.supportModifyAll = (this.supportModifyAll == null) ? other.getSupportModifyAll() : this.supportModifyAll;
        // These four parts are taken whole from the other object when null here, not merged
        // inside, so this object then shares them with the other one.
        this.referenceFieldView = this.referenceFieldView == null ? other.getReferenceFieldView() : this.referenceFieldView;
        this.uploadFile = (this.uploadFile == null) ? other.getUploadFile() : this.uploadFile;
        this.tab = (this.tab == null) ? other.getTab() : this.tab;
        this.group = (this.group == null) ? other.getGroup() : this.group;
    }

    /**
     * True only when an enumeration is stored and at least one of its parts is set. It reads the
     * field directly, since the getter would hand back a fresh empty object.
     */
    public boolean isOverriddenEnumeration(){
        return enumeration != null && !enumeration.isEmpty();
    }

    /**
     * Null counts as false, so a field that was never given an exclude value is not excluded;
     * isRemoveHelpText works the same way.
     */
    public boolean isExclude(){
        return BooleanUtils.toBoolean(this.exclude);
    }
    public boolean isRemoveHelpText(){
        return BooleanUtils.toBoolean(this.removeHelpText);
    }

}
