/*
 * Copies values between three kinds of object: from a presentation form's fields into a DTO by
 * reflection, from an entity into a DTO, and from a DTO back into an entity. On the form path,
 * each form field name is matched to a DTO field of the same name. The value is then converted
 * according to the DTO field's declared type and the form field's declared type. On the entity
 * paths, pairs of template interfaces are tested on the two classes, each shared property is
 * written through its setters, and its name is added to a caller-supplied set that records what
 * was filled. The static parse and reverse entry points run on one shared instance that is created
 * on first use.
 */
package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.AuditUpdated;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.ContentOnly;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.DisplayTemplate;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.Hidden;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.HistoricalUUID;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.MarketingMessage;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.NameDescriptionIndex;
import io.lanrara.common.jpa.domain.template.NameDetailDescription;
import io.lanrara.common.jpa.domain.template.Nickname;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.RestrictCount;
import io.lanrara.common.jpa.domain.template.RewardCondition;
import io.lanrara.common.jpa.domain.template.ServiceIdMapping;
import io.lanrara.common.persistence.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.Spatial;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.persistence.jpa.domain.template.UrlMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasAuditCreated;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.persistence.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasMarketingMessage;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasRestrictCount;
import io.lanrara.common.jpa.domain.template.presentation.HasRewardCondition;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceIdMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasSiteAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasSpatial;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTemplatePath;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUUID;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;
import io.lanrara.common.money.Money;
import io.lanrara.common.presentation.component.EntityFieldForm;
import io.lanrara.common.presentation.component.field.BooleanField;
import io.lanrara.common.presentation.component.field.CheckboxField;
import io.lanrara.common.presentation.component.field.ComboField;
import io.lanrara.common.presentation.component.field.DateField;
import io.lanrara.common.presentation.component.field.DateTimeField;
import io.lanrara.common.presentation.component.field.DecimalField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.field.ImageField;
import io.lanrara.common.presentation.component.field.InlineMapField;
import io.lanrara.common.presentation.component.field.MultipleUploadField;
import io.lanrara.common.presentation.component.field.NumericField;
import io.lanrara.common.presentation.component.field.StringListField;
import io.lanrara.common.presentation.component.field.UploadField;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps values between presentation forms, DTOs and entities. Entity-side template interfaces such
 * as Alias or Priority are paired with DTO-side Has* interfaces, and values are copied only where
 * both sides implement a matching pair.
 */
public class EntityFieldHelper extends FieldHelper {

    private static final Logger log = LoggerFactory.getLogger(EntityFieldHelper.class);

    /**
     * Stays null until getInstance first runs and is not reset anywhere in this class.
     */
    private static EntityFieldHelper entityFieldHelper;

    /**
     * One shared instance, created on first use. The static parse and reverse methods run through
     * it.
     */
    public static EntityFieldHelper getInstance() {
        // The first call builds the instance, and every later call returns that same object.
        if (entityFieldHelper == null) {
            entityFieldHelper = new EntityFieldHelper();
        }
        // The instance carries no state of its own here, so one object serves every parse and
        // reverse call.
        return entityFieldHelper;
    }

    /**
     * If you use form and data transfer object
     * you can automatically set basic properties (String/Long/Date/Enum) if field-form
     * has the proper name(Matching between form field name, dto property name and entity table column).
     */
    public static <T> T setBasicFieldValuesToObject(T dto, EntityFieldForm<?> form,
                                                    String... excludeFields) {
        // form.getFields() is called outside the per-property try, so an exception thrown by it
        // reaches the caller. Each key is used both as the map lookup key and as the DTO field
        // name.
        for (String propertyName : form.getFields().keySet()) {
            // Each property has its own try. A failed cast, conversion or reflective set drops
            // only this property and the loop goes on, so the returned dto may be only partly
            // filled.
            try {
                // The && terms bind before ||, so a name holding "." or "|" is skipped even when
                // no exclusions are given. Only plain, single-level property names are written
                // here.
                if (excludeFields != null && excludeFields.length > 0
                        && ArrayUtils.contains(excludeFields, propertyName)
                        || StringUtil.containsAny(propertyName, new String[]{".", "|"})) {
                    continue;
                }
                // A null dto fails at dto.getClass() just below, inside the try. In that case
                // every property is skipped and null is returned at the end.
                Field<?, ?> formField = form.getFields().get(propertyName);
                // A form field with no matching property on the DTO class is skipped.
                java.lang.reflect.Field field = BytecodeUtil.getSingleField(dto.getClass(), propertyName);
                if (field == null) {
                    continue;
                }
                // Needed so private DTO fields can be written through reflection.
                field.setAccessible(true);
                // clazz is the declared type of the DTO field, and it selects most branches.
                // fieldType is the form field's own declared kind.
                Class clazz = field.getType();
                // A property whose Java type matches a branch but whose form type does not falls
                // through to the later checks. Unless one of the last three form types applies,
                // the property is left unchanged.
                PresentationFieldType fieldType = formField.getType();
                // Branch order matters. The first branches test the DTO property type, but the
                // last three test only the form field type. Those last three are reached only for
                // properties that none of the type checks above matched.
                if (String.class.isAssignableFrom(clazz)) {
                    String value = null;
                    // Multi-select checkbox fields are the only form type read as a set. Every
                    // other form field in this branch goes through getObjectValue.
                    if (fieldType.equals(PresentationFieldType.ENUMERATION_MULTIPLE)) {
                        // Each cast in these branches assumes the form field class fits its
                        // declared type. If it does not, the ClassCastException reaches the outer
                        // catch, and only this property is skipped.
                        CheckboxField checkboxField = (CheckboxField) formField;
                        Set<String> values = checkboxField.getSelectedOptions();
                        // Selected options are joined with commas, e.g. {"RED", "BLUE"} gives
                        // "RED,BLUE". The order follows the set's iteration order.
                        value = StringUtil.merge(new ArrayList<String>(values), ",");
                    } else {
                        // String.valueOf writes a null form value as the four-letter text "null",
                        // not as a null reference.
                        value = String.valueOf(formField.getObjectValue());
                    }
                    // An empty form value is written as an empty string, so it overwrites whatever
                    // the DTO held.
                    field.set(dto, value);
                } else if (Long.class.isAssignableFrom(clazz)) {
                    // Unlike the String branch, this reads the input or the default, so a default
                    // set on the field can supply the number. For example, "42" becomes 42L, but "
                    // 42" with a space makes Long.valueOf throw. A null value becomes "null",
                    // which passes isNotBlank and then fails to parse. Only the wrapper Long
                    // matches here. A primitive long field falls through to the form-type branches
                    // at the end.
                    String value = String.valueOf(formField.getInputOrDefaultObjectValue());
                    // A blank input or default leaves the property as it was instead of clearing
                    // it. Text that is not a whole number makes Long.valueOf throw, and the catch
                    // below skips the property.
                    if (StringUtils.isNotBlank(value)) {
                        field.set(dto, Long.valueOf(value));
                    }
                } else if (Date.class.isAssignableFrom(clazz)
                        && fieldType.equals(PresentationFieldType.DATE)) {
                    // Only DATE form fields feed a java.util.Date property. A Date property paired
                    // with any other form type matches none of the typed branches.
                    LocalDate date = ((DateField) formField).getObjectValue();
                    // LocalDate.toString gives ISO text (yyyy-MM-dd), which is parsed back into a
                    // java.util.Date. A null date throws here and the property is skipped.
                    Date dateValue = DateUtil.parseDate(date.toString(), null);
                    field.set(dto, dateValue);
                } else if (LocalDateTime.class.isAssignableFrom(clazz)
                        && fieldType.equals(PresentationFieldType.DATETIME)) {
                    // The LocalDateTime is stored as it is, and a null value clears the property.
                    LocalDateTime dateTime = ((DateTimeField) formField).getObjectValue();
                    field.set(dto, dateTime);
                } else if (LocalDate.class.isAssignableFrom(clazz)
                        && fieldType.equals(PresentationFieldType.DATE)) {
                    // Unlike the Date branch above, a null LocalDate is written here and clears
                    // the property rather than being skipped.
                    LocalDate date = ((DateField) formField).getObjectValue();
                    field.set(dto, date);
                } else if ((Boolean.class.isAssignableFrom(clazz)
                        || boolean.class.isAssignableFrom(clazz))
                        && fieldType.equals(PresentationFieldType.BOOLEAN)) {
                    // A null cannot go into a primitive boolean property. Field.set throws and the
                    // catch below skips it.
                    Boolean value = ((BooleanField) formField).getBooleanValue();
                    // For a Boolean wrapper property, a null value is written and clears it.
                    field.set(dto, value);
                } else if ((Integer.class.isAssignableFrom(clazz)
                        || int.class.isAssignableFrom(clazz))
                        && fieldType.equals(PresentationFieldType.INTEGER)) {
                    // As with boolean, a null cannot go into a primitive int property, so it is
                    // skipped through the catch.
                    Integer value = ((NumericField) formField).getIntegerValue();
                    // The value comes from getIntegerValue, not the raw input. An Integer wrapper
                    // property accepts null and is cleared by it.
                    field.set(dto, value);
                } else if (BigDecimal.class.isAssignableFrom(clazz)) {
                    // For any other form field type the BigDecimal property is left untouched.
                    if (fieldType.equals(PresentationFieldType.DECIMAL)
                            || fieldType.equals(PresentationFieldType.MONEY)) {
                        // DECIMAL and MONEY form fields are both read as DecimalField, and the
                        // BigDecimal is written as it is, null included.
                        DecimalField decimalField = (DecimalField) formField;
                        BigDecimal value = decimalField.getObjectValue();
                        field.set(dto, value);
                    } else if (fieldType.equals(PresentationFieldType.LONG)) {
                        // A LONG form field can feed a BigDecimal property, so whole-number inputs
                        // work on decimal properties too.
                        NumericField numericField = (NumericField) formField;
                        Long value = numericField.getLongValue();
                        if (value != null) {
                            // The conversion is exact, e.g. 42L becomes 42 with scale 0. A null
                            // long clears the property.
                            field.set(dto, new BigDecimal(value));
                        } else {
                            field.set(dto, null);
                        }
                    }
                } else if (Money.class.isAssignableFrom(clazz)
                        && fieldType.equals(PresentationFieldType.MONEY)) {
                    DecimalField decimalField = (DecimalField) formField;
                    BigDecimal value = decimalField.getObjectValue();
                    // A null decimal is passed to the Money constructor unchanged. Only MONEY form
                    // fields reach this branch.
                    field.set(dto, new Money(value));
                } else if (Double.class.isAssignableFrom(clazz)
                        && fieldType.equals(PresentationFieldType.DECIMAL)) {
                    DecimalField decimalField = (DecimalField) formField;
                    BigDecimal value = decimalField.getObjectValue();
                    // This can lose precision: a decimal such as 0.1 becomes the nearest double. A
                    // null decimal throws here and the property is skipped.
                    Double doubleValue = value.doubleValue();
                    field.set(dto, doubleValue);
                } else if (EnumType.class.isAssignableFrom(clazz)
                        && fieldType.equals(PresentationFieldType.ENUMERATION)) {
                    ComboField comboField = (ComboField) formField;
                    comboField.getObjectValue();
                    // The raw combo input, not the display value, is what EnumTypeUtil resolves
                    // against the property's class.
                    EnumType<?> type = (EnumType<?>) EnumTypeUtil.getEnumType(clazz, comboField.getObjectInputValue());
                    // There is no null check here: whatever EnumTypeUtil returns is written, null
                    // included.
                    field.set(dto, type);
                } else if (clazz.isEnum()) {
                    // An enum that also implements EnumType lands here whenever its form field is
                    // not ENUMERATION. As in the Long branch, a null input becomes the text
                    // "null". That text matches only a constant with that exact name.
                    String value = String.valueOf(formField.getInputOrDefaultObjectValue());
                    if (StringUtils.isNotBlank(value)) {
                        // Matching is exact and case-sensitive on name(). No match leaves the
                        // property untouched.
                        for (Object obj : clazz.getEnumConstants()) {
                            Enum en = (Enum) obj;
                            String name = en.name();
                            // For example, input "ACTIVE" selects a constant named ACTIVE, while
                            // "Active" selects nothing.
                            if (value.equals(name)) {
                                field.set(dto, en);
                                // Enum constant names are unique, so at most one can match, and
                                // the scan stops there.
                                break;
                            }
                        }
                    }
                } else if (AttachAsset.class.isAssignableFrom(clazz) &&
                        (fieldType.equals(PresentationFieldType.UPLOAD) || fieldType.equals(PresentationFieldType.IMAGE))) {
                    AttachAsset asset = null;
                    // Any other form field class leaves asset null, and the property is then
                    // cleared.
                    if (formField instanceof UploadField uploadField) {
                        asset = uploadField.getObjectValue();
                    } else if (formField instanceof ImageField imageField) {
                        asset = imageField.getObjectValue();
                    }
                    field.set(dto, asset);
                } else if (fieldType.equals(PresentationFieldType.UPLOAD_MULTIPLE)) {
                    // A DTO property whose type cannot hold the value written by this branch or
                    // the next two makes Field.set throw. The outer catch then skips the property.
                    MultipleUploadField uploadField = (MultipleUploadField) formField;
                    // The list is written as it is, null included, so an upload field with no
                    // assets can clear the property.
                    List<AttachAsset> assets = uploadField.getAttachAssets();
                    field.set(dto, assets);
                } else if (fieldType.equals(PresentationFieldType.INLINE_MAP)) {
                    InlineMapField inlineMapField = (InlineMapField) formField;
                    Map<String, String> map = inlineMapField.getSimpleMapValue();
                    // Generic arguments are erased, so Field.set checks only the raw type. The
                    // attribute map is used when the declared value type is AttributeDTO, or when
                    // the property cannot hold the simple map object at all.
                    try {
                        // For a parameterized field, the type name includes its type arguments. A
                        // field declared Map<String, AttributeDTO> gives text containing the
                        // AttributeDTO class name, while a raw Map gives only the map class name.
                        if (field.getGenericType().getTypeName().contains(AttributeDTO.class.getName())) {
                            field.set(dto, inlineMapField.getAttributeMap());
                        } else {
                            field.set(dto, map);
                        }
                    } catch (Exception e) {
                        // This fallback write is not guarded. If it fails too, the outer catch
                        // skips the property.
                        Map<String, AttributeDTO> attributeMap = inlineMapField.getAttributeMap();
                        field.set(dto, attributeMap);
                    }
                } else if (fieldType.equals(PresentationFieldType.STRING_LIST)) {
                    StringListField stringListField = (StringListField) formField;
                    // List properties receive the values as a list; any other property type is
                    // given the array form.
                    if (List.class.isAssignableFrom(clazz)) {
                        // Both forms use the input-or-default values, so a default list fills the
                        // property when nothing was entered.
                        field.set(dto, stringListField.getInputOrDefaultValues());
                    } else {
                        field.set(dto, stringListField.getArrayInputOrDefaultValues());
                    }
                }
            } catch (Exception e) {
                // The failure is printed to standard error, and the loop moves on to the next form
                // field.
                e.printStackTrace();
            }
        }
        // The dto passed in is returned after being filled in place. No copy is made.
        return dto;
    }

    /**
     * Same as the three-argument parse with no additional values.
     */
    public static <T, V> T parse(T dto, V entity) {
        return parse(dto, entity, null);
    }

    /**
     * The checks use entityClass and dtoClass, but the casts use entity and dto. Each object must
     * therefore be an instance of the class passed beside it, or a ClassCastException ends the
     * pass. The blocks run independently in this order, so a later block can overwrite a property
     * an earlier one set.
     */
    protected <T, V> void parseInternal(T dto, V entity, Class entityClass, Class dtoClass, Set<String> parsedFields) {
        // Each block needs both sides to implement its pair. When only one side does, nothing is
        // written and nothing is recorded in parsedFields.
        if (Alias.class.isAssignableFrom(entityClass) && HasAlias.class.isAssignableFrom(dtoClass)) {
            ((HasAlias) dto).setAlias(((Alias) entity).getAlias());
            // Names go into parsedFields as literal strings, so they do not follow a rename of the
            // DTO property.
            parsedFields.add("alias");
        }
        // The ImageAssetMapping block below also writes asset. For an entity implementing both,
        // the DTO keeps the image asset.
        if (AssetMapping.class.isAssignableFrom(entityClass) && HasAsset.class.isAssignableFrom(dtoClass)) {
            ((HasAsset) dto).setAsset(((AssetMapping) entity).getAsset());
            parsedFields.add("asset");
        }
        // The created fields are copied when the DTO implements either HasAuditCreated or
        // HasAudit.
        if (AuditCreated.class.isAssignableFrom(entityClass)) {
            AuditCreated auditCreated = (AuditCreated) entity;
            if (HasAuditCreated.class.isAssignableFrom(dtoClass)) {
                ((HasAuditCreated) dto).setCreatedBy(auditCreated.getCreatedBy());
                ((HasAuditCreated) dto).setCreatedAt(auditCreated.getCreatedAt());
                parsedFields.add("createdBy");
                parsedFields.add("createdAt");
            }
            // HasAudit DTOs receive the created fields too, not only the updated ones. A DTO
            // implementing both HasAuditCreated and HasAudit gets the same values written twice.
            if (HasAudit.class.isAssignableFrom(dtoClass)) {
                ((HasAudit) dto).setCreatedBy(auditCreated.getCreatedBy());
                ((HasAudit) dto).setCreatedAt(auditCreated.getCreatedAt());
                parsedFields.add("createdBy");
                parsedFields.add("createdAt");
            }
        }
        // The updated fields go only to HasAudit DTOs. A DTO implementing only HasAuditCreated
        // receives none of them.
        if (AuditUpdated.class.isAssignableFrom(entityClass)) {
            AuditUpdated updated = (AuditUpdated) entity;
            if (HasAudit.class.isAssignableFrom(dtoClass)) {
                ((HasAudit) dto).setUpdatedBy(updated.getUpdatedBy());
                ((HasAudit) dto).setUpdatedAt(updated.getUpdatedAt());
                parsedFields.add("updatedBy");
                parsedFields.add("updatedAt");
            }
        }
        // Both bounds of the availability window are copied together, so a DTO always receives the
        // pair from the same entity.
        if (AvailableDatetime.class.isAssignableFrom(entityClass)) {
            AvailableDatetime availableDatetime = (AvailableDatetime) entity;
            if (HasAvailableDateTime.class.isAssignableFrom(dtoClass)) {
                ((HasAvailableDateTime) dto).setAvailableAt(availableDatetime.getAvailableAt());
                ((HasAvailableDateTime) dto).setAvailableUntil(availableDatetime.getAvailableUntil());
                parsedFields.add("availableAt");
                parsedFields.add("availableUntil");
            }
        }
        // The Contents block runs after this one, so for an entity implementing both, its content
        // is what the DTO keeps. parsedFields is a set, so a name added twice is kept once.
        if (ContentOnly.class.isAssignableFrom(entityClass)) {
            ContentOnly content = (ContentOnly) entity;
            if (HasContentOnly.class.isAssignableFrom(dtoClass)) {
                ((HasContentOnly) dto).setContent(content.getContent());
                parsedFields.add("content");
            }
            if (HasContents.class.isAssignableFrom(dtoClass)) {
                ((HasContents) dto).setContent(content.getContent());
                parsedFields.add("content");
            }
        }
        if (Contents.class.isAssignableFrom(entityClass)) {
            Contents content = (Contents) entity;
            // A HasContentOnly DTO receives the content but not the title.
            if (HasContentOnly.class.isAssignableFrom(dtoClass)) {
                ((HasContentOnly) dto).setContent(content.getContent());
                parsedFields.add("content");
            }
            if (HasContents.class.isAssignableFrom(dtoClass)) {
                ((HasContents) dto).setContent(content.getContent());
                ((HasContents) dto).setTitle(content.getTitle());
                // Both title and content are recorded, because a HasContents DTO takes both
                // values.
                parsedFields.add("title");
                parsedFields.add("content");
            }
        }
        // The template path is copied only when the DTO can hold it. No default is supplied
        // otherwise.
        if (DisplayTemplate.class.isAssignableFrom(entityClass)) {
            DisplayTemplate template = (DisplayTemplate) entity;
            if (HasTemplatePath.class.isAssignableFrom(dtoClass)) {
                ((HasTemplatePath) dto).setTemplatePath(template.getTemplatePath());
                parsedFields.add("templatePath");
            }
        }
        if (ExternalId.class.isAssignableFrom(entityClass)) {
            ExternalId externalId = (ExternalId) entity;
            if (HasExternalId.class.isAssignableFrom(dtoClass)) {
                ((HasExternalId) dto).setExternalId(externalId.getExternalId());
                parsedFields.add("externalId");
            }
        }
        if (Hidden.class.isAssignableFrom(entityClass)) {
            Hidden hidden = (Hidden) entity;
            if (HasHidden.class.isAssignableFrom(dtoClass)) {
                ((HasHidden) dto).setHidden(hidden.isHidden());
                parsedFields.add("hidden");
            }
        }
        if (ImageAssetMapping.class.isAssignableFrom(entityClass)) {
            ImageAssetMapping imageAssetMapping = (ImageAssetMapping) entity;
            // For a DTO implementing both HasImageAsset and HasAsset, the same asset is written
            // twice. The name "asset" is still kept once in the set.
            if (HasImageAsset.class.isAssignableFrom(dtoClass)) {
                ((HasImageAsset) dto).setAsset(imageAssetMapping.getAsset());
                parsedFields.add("asset");
            }
            if (HasAsset.class.isAssignableFrom(dtoClass)) {
                ((HasAsset) dto).setAsset(imageAssetMapping.getAsset());
                parsedFields.add("asset");
            }
        }
        // Message and link are copied as a pair from the same entity.
        if (MarketingMessage.class.isAssignableFrom(entityClass)
                && HasMarketingMessage.class.isAssignableFrom(dtoClass)) {
            ((HasMarketingMessage) dto).setMarketingMessage(((MarketingMessage) entity).getMarketingMessage());
            ((HasMarketingMessage) dto).setMarketingLink(((MarketingMessage) entity).getMarketingLink());
            parsedFields.add("marketingMessage");
            parsedFields.add("marketingLink");
        }
        if (NameDescription.class.isAssignableFrom(entityClass)
                || NameDescriptionIndex.class.isAssignableFrom(entityClass)
                || NameDetailDescription.class.isAssignableFrom(entityClass)) {
            String name = null;
            String description = null;
            String longDescription = null;
            // The first matching interface supplies the values, so an entity implementing several
            // is read through NameDescription first. longDescription is only ever filled from
            // NameDetailDescription. A HasNameDetailDescription DTO fed from a NameDescription
            // entity therefore gets a null longDescription.
            if (NameDescription.class.isAssignableFrom(entityClass)) {
                name = ((NameDescription) entity).getName();
                description = ((NameDescription) entity).getDescription();
            } else if (NameDescriptionIndex.class.isAssignableFrom(entityClass)) {
                name = ((NameDescriptionIndex) entity).getName();
                description = ((NameDescriptionIndex) entity).getDescription();
            } else if (NameDetailDescription.class.isAssignableFrom(entityClass)) {
                name = ((NameDetailDescription) entity).getName();
                description = ((NameDetailDescription) entity).getDescription();
                longDescription = ((NameDetailDescription) entity).getLongDescription();
            }
            // A DTO may satisfy both HasNameDescription and HasNameDetailDescription. Each
            // interface then receives the same name and description.
            if (HasNameDescription.class.isAssignableFrom(dtoClass)) {
                ((HasNameDescription) dto).setName(name);
                ((HasNameDescription) dto).setDescription(description);
                parsedFields.add("name");
                parsedFields.add("description");
            }
            if (HasNameDetailDescription.class.isAssignableFrom(dtoClass)) {
                ((HasNameDetailDescription) dto).setName(name);
                ((HasNameDetailDescription) dto).setDescription(description);
                ((HasNameDetailDescription) dto).setLongDescription(longDescription);
                parsedFields.add("name");
                parsedFields.add("description");
                parsedFields.add("longDescription");
            }
        }
        // The nickname is copied only when both sides carry it. Otherwise the DTO's nickname is
        // left as it was.
        if (Nickname.class.isAssignableFrom(entityClass) && HasNickname.class.isAssignableFrom(dtoClass)) {
            ((HasNickname) dto).setNickname(((Nickname) entity).getNickname());
            parsedFields.add("nickname");
        }
        // The priority is passed straight through, with no default and no range check.
        if (Priority.class.isAssignableFrom(entityClass)) {
            Priority priority = (Priority) entity;
            if (HasPriority.class.isAssignableFrom(dtoClass)) {
                ((HasPriority) dto).setPriority(priority.getPriority());
                parsedFields.add("priority");
            }
        }
        // The four limits move as one group. A DTO implementing HasRestrictCount cannot take only
        // some of them.
        if (RestrictCount.class.isAssignableFrom(entityClass)) {
            RestrictCount count = (RestrictCount) entity;
            if (HasRestrictCount.class.isAssignableFrom(dtoClass)) {
                ((HasRestrictCount) dto).setMaxCount(count.getMaxCount());
                ((HasRestrictCount) dto).setMaxCountPerDay(count.getMaxCountPerDay());
                ((HasRestrictCount) dto).setMaxCountPerCustomer(count.getMaxCountPerCustomer());
                ((HasRestrictCount) dto).setMaxCountPerCustomerPerDay(count.getMaxCountPerCustomerPerDay());
                parsedFields.add("maxCount");
                parsedFields.add("maxCountPerDay");
                parsedFields.add("maxCountPerCustomer");
                parsedFields.add("maxCountPerCustomerPerDay");
            }
        }
        // All five reward-condition values are copied together, whatever each one holds.
        if (RewardCondition.class.isAssignableFrom(entityClass)) {
            RewardCondition condition = (RewardCondition) entity;
            if (HasRewardCondition.class.isAssignableFrom(dtoClass)) {
                ((HasRewardCondition) dto).setRepeatable(condition.getRepeatable());
                ((HasRewardCondition) dto).setLimitDifference(condition.getLimitDifference());
                ((HasRewardCondition) dto).setLimitTimePeriodType(condition.getLimitTimePeriodType());
                ((HasRewardCondition) dto).setResetPeriodically(condition.getResetPeriodically());
                ((HasRewardCondition) dto).setSpecificLimitDate(condition.getSpecificLimitDate());
                parsedFields.add("repeatable");
                parsedFields.add("limitDifference");
                parsedFields.add("limitTimePeriodType");
                parsedFields.add("resetPeriodically");
                parsedFields.add("specificLimitDate");
            }
        }
        // The ServiceMapping block below also writes serviceId, and for a HasServiceMapping DTO it
        // hands over the whole mapping. For an entity implementing both, that block's values are
        // kept.
        if (ServiceIdMapping.class.isAssignableFrom(entityClass)) {
            // Both service-related DTO interfaces receive serviceId from a ServiceIdMapping
            // entity. A HasServiceMapping DTO gets nothing else from this block.
            if (HasServiceIdMapping.class.isAssignableFrom(dtoClass)) {
                ((HasServiceIdMapping) dto).setServiceId(((ServiceIdMapping) entity).getServiceId());
                parsedFields.add("serviceId");
            }
            if (HasServiceMapping.class.isAssignableFrom(dtoClass)) {
                ((HasServiceMapping) dto).setServiceId(((ServiceIdMapping) entity).getServiceId());
                parsedFields.add("serviceId");
            }
        }
        if (ServiceMapping.class.isAssignableFrom(entityClass)) {
            ServiceMapping serviceMapping = (ServiceMapping) entity;
            if (HasServiceIdMapping.class.isAssignableFrom(dtoClass)) {
                ((HasServiceIdMapping) dto).setServiceId(serviceMapping.getServiceId());
                parsedFields.add("serviceId");
            }
            // The DTO receives the entity's mapping object through setServiceMapping rather than
            // separate values. All four service names are recorded for it.
            if (HasServiceMapping.class.isAssignableFrom(dtoClass)) {
                ((HasServiceMapping) dto).setServiceMapping(serviceMapping);
                parsedFields.add("serviceId");
                parsedFields.add("serviceEntityId");
                parsedFields.add("serviceAlias");
                parsedFields.add("parentServiceEntityId");
            }
        }
        if (SimpleAttributes.class.isAssignableFrom(entityClass) && HasAttributes.class.isAssignableFrom(dtoClass)) {
            ((HasAttributes) dto).setAttributes(((SimpleAttributes) entity).getSimpleAttributes());
            parsedFields.add("attributes");
        }
        if (SiteAware.class.isAssignableFrom(entityClass) && HasSiteAlias.class.isAssignableFrom(dtoClass)) {
            ((HasSiteAlias) dto).setSiteAlias(((SiteAware) entity).getSiteAlias());
            parsedFields.add("siteAlias");
        }
        // SoftDelete's active flag feeds the DTO's HasActive property.
        if (SoftDelete.class.isAssignableFrom(entityClass) && HasActive.class.isAssignableFrom(dtoClass)) {
            ((HasActive) dto).setActive(((SoftDelete) entity).isActive());
            parsedFields.add("active");
        }
        // The coordinate is handed over as one object rather than copied value by value.
        if (Spatial.class.isAssignableFrom(entityClass) && HasSpatial.class.isAssignableFrom(dtoClass)) {
            ((HasSpatial) dto).setCoordinate(((Spatial) entity).getCoordinate());
            // latitude and longitude are marked as well because they travel inside the coordinate
            // object.
            parsedFields.add("coordinate");
            parsedFields.add("latitude");
            parsedFields.add("longitude");
        }
        if (TagsMapping.class.isAssignableFrom(entityClass) && HasTags.class.isAssignableFrom(dtoClass)) {
            ((HasTags) dto).setTags(((TagsMapping) entity).getTags());
            parsedFields.add("tags");
        }
        if (TenantAlias.class.isAssignableFrom(entityClass) && HasTenantAlias.class.isAssignableFrom(dtoClass)) {
            ((HasTenantAlias) dto).setTenantAlias(((TenantAlias) entity).getTenantAlias());
            parsedFields.add("tenantAlias");
        }
        if (UrlMapping.class.isAssignableFrom(entityClass) && HasUrl.class.isAssignableFrom(dtoClass)) {
            ((HasUrl) dto).setUrl(((UrlMapping) entity).getUrl());
            parsedFields.add("url");
        }
        // Both id blocks record the same name "id", so the set cannot show whether a numeric id or
        // a UUID was written.
        if (EssentialEntity.class.isAssignableFrom(entityClass)
                || Historical.class.isAssignableFrom(entityClass)) {
            // Without HasId on the DTO, no numeric id is copied even when the entity has one.
            if (HasId.class.isAssignableFrom(dtoClass)) {
                // The branch is chosen from the object, not from entityClass. An entity
                // implementing both EssentialEntity and Historical takes its id from
                // EssentialEntity.
                if (entity instanceof EssentialEntity) {
                    ((HasId) dto).setId(((EssentialEntity) entity).getId());
                    parsedFields.add("id");
                } else {
                    ((HasId) dto).setId(((Historical) entity).getId());
                    parsedFields.add("id");
                }
            }
        }
        // This block is independent of the numeric id block. An entity and DTO matching both would
        // write the id twice.
        if (EssentialUUIDEntity.class.isAssignableFrom(entityClass)
                || HistoricalUUID.class.isAssignableFrom(entityClass)) {
            if (HasUUID.class.isAssignableFrom(dtoClass)) {
                // Chosen from the object; EssentialUUIDEntity takes precedence over
                // HistoricalUUID.
                if (entity instanceof EssentialUUIDEntity) {
                    ((HasUUID) dto).setId(((EssentialUUIDEntity) entity).getId());
                    parsedFields.add("id");
                } else {
                    ((HasUUID) dto).setId(((HistoricalUUID) entity).getId());
                    parsedFields.add("id");
                }
            }
        }
    }

    /**
     * Parse 'from entity objects' to 'to DTO' with template values.
     * In this function, templates are entity interfaces like Alias, Content, ImageAsset etc,
     * and have default value of the family entity objects.
     */
    public static <T, V> T parse(T dto, V entity, Map<String, Object> additionalValues) {
        // The result is cast back to the DTO's type without a check.
        return (T) getInstance().parseInternal(dto, entity, additionalValues);
    }

    /**
     * Reverse 'from DTO' to 'to entity objects' with template values.
     */
    public static <T, V> T reverse(T entity, V dto) {
        // Same as the three-argument reverse with no additional values.
        return reverse(entity, dto, null);
    }

    /**
     * Reverse 'from DTO' to 'to entity objects' with template values.
     */
    public static <T, V> T reverse(T entity, V dto, Map<String, Object> additionalValues) {
        // The result is cast back to the entity's type without a check.
        return (T) getInstance().reverseInternal(entity, dto, additionalValues);
    }

    /**
     * Reverse dto to entity template
     */
    protected <T, V> void reverseTemplateFields(T entity, V dto, Class entityClass,
                                                Class dtoClass, Set<String> parsedFields) {
        // This is the mirror of parseInternal. Each block reads through the DTO's Has* getter,
        // writes through the entity's template setter, and records the same property names. The
        // casts use entity and dto while the checks use the classes, so each object must be an
        // instance of the class passed beside it.
        if (Alias.class.isAssignableFrom(entityClass) && HasAlias.class.isAssignableFrom(dtoClass)) {
            ((Alias) entity).setAlias(((HasAlias) dto).getAlias());
            parsedFields.add("alias");
        }
        // The ImageAssetMapping block below writes asset again. For an entity implementing both
        // interfaces, that later value is the one the entity keeps.
        if (AssetMapping.class.isAssignableFrom(entityClass) && HasAsset.class.isAssignableFrom(dtoClass)) {
            ((AssetMapping) entity).setAsset(((HasAsset) dto).getAsset());
            parsedFields.add("asset");
        }
        // When a DTO implements both HasAuditCreated and HasAudit, the HasAudit values are written
        // last and are the ones kept.
        if (AuditCreated.class.isAssignableFrom(entityClass)) {
            AuditCreated auditCreated = (AuditCreated) entity;
            if (HasAuditCreated.class.isAssignableFrom(dtoClass)) {
                auditCreated.setCreatedBy(((HasAuditCreated) dto).getCreatedBy());
                auditCreated.setCreatedAt(((HasAuditCreated) dto).getCreatedAt());
                parsedFields.add("createdBy");
                parsedFields.add("createdAt");
            }
            // A DTO implementing only HasAudit still sets the entity's created fields, not only
            // its updated ones.
            if (HasAudit.class.isAssignableFrom(dtoClass)) {
                auditCreated.setCreatedBy(((HasAudit) dto).getCreatedBy());
                auditCreated.setCreatedAt(((HasAudit) dto).getCreatedAt());
                parsedFields.add("createdBy");
                parsedFields.add("createdAt");
            }
        }
        // The entity's updated fields are taken only from a HasAudit DTO.
        if (AuditUpdated.class.isAssignableFrom(entityClass)) {
            AuditUpdated updated = (AuditUpdated) entity;
            if (HasAudit.class.isAssignableFrom(dtoClass)) {
                updated.setUpdatedBy(((HasAudit) dto).getUpdatedBy());
                updated.setUpdatedAt(((HasAudit) dto).getUpdatedAt());
                parsedFields.add("updatedBy");
                parsedFields.add("updatedAt");
            }
        }
        // Both bounds are written together, so the entity's window comes from one DTO.
        if (AvailableDatetime.class.isAssignableFrom(entityClass)) {
            AvailableDatetime availableDatetime = (AvailableDatetime) entity;
            if (HasAvailableDateTime.class.isAssignableFrom(dtoClass)) {
                availableDatetime.setAvailableAt(((HasAvailableDateTime) dto).getAvailableAt());
                availableDatetime.setAvailableUntil(((HasAvailableDateTime) dto).getAvailableUntil());
                parsedFields.add("availableAt");
                parsedFields.add("availableUntil");
            }
        }
        // For an entity implementing both ContentOnly and Contents, the Contents block below
        // writes content last.
        if (ContentOnly.class.isAssignableFrom(entityClass)) {
            ContentOnly content = (ContentOnly) entity;
            if (HasContentOnly.class.isAssignableFrom(dtoClass)) {
                content.setContent(((HasContentOnly) dto).getContent());
                parsedFields.add("content");
            }
            // Only content is copied from a HasContents DTO, because a ContentOnly entity has no
            // title to receive.
            if (HasContents.class.isAssignableFrom(dtoClass)) {
                content.setContent(((HasContents) dto).getContent());
                parsedFields.add("content");
            }
        }
        if (Contents.class.isAssignableFrom(entityClass)) {
            Contents content = (Contents) entity;
            // A HasContentOnly DTO leaves the entity's title unchanged.
            if (HasContentOnly.class.isAssignableFrom(dtoClass)) {
                content.setContent(((HasContentOnly) dto).getContent());
                parsedFields.add("content");
            }
            if (HasContents.class.isAssignableFrom(dtoClass)) {
                content.setContent(((HasContents) dto).getContent());
                content.setTitle(((HasContents) dto).getTitle());
                parsedFields.add("title");
                parsedFields.add("content");
            }
        }
        if (DisplayTemplate.class.isAssignableFrom(entityClass)) {
            DisplayTemplate template = (DisplayTemplate) entity;
            if (HasTemplatePath.class.isAssignableFrom(dtoClass)) {
                template.setTemplatePath(((HasTemplatePath) dto).getTemplatePath());
                parsedFields.add("templatePath");
            }
        }
        // The external id is overwritten with whatever the DTO holds, empty values included.
        if (ExternalId.class.isAssignableFrom(entityClass)) {
            ExternalId externalId = (ExternalId) entity;
            if (HasExternalId.class.isAssignableFrom(dtoClass)) {
                externalId.setExternalId(((HasExternalId) dto).getExternalId());
                parsedFields.add("externalId");
            }
        }
        // The hidden flag is copied from the DTO's isHidden.
        if (Hidden.class.isAssignableFrom(entityClass)) {
            Hidden hidden = (Hidden) entity;
            if (HasHidden.class.isAssignableFrom(dtoClass)) {
                hidden.setHidden(((HasHidden) dto).isHidden());
                parsedFields.add("hidden");
            }
        }
        if (ImageAssetMapping.class.isAssignableFrom(entityClass)) {
            ImageAssetMapping imageAssetMapping = (ImageAssetMapping) entity;
            // The HasAsset check runs second, so for a DTO implementing both interfaces, its asset
            // is what the entity keeps.
            if (HasImageAsset.class.isAssignableFrom(dtoClass)) {
                imageAssetMapping.setAsset(((HasImageAsset) dto).getAsset());
                parsedFields.add("asset");
            }
            // For a Contents or ContentOnly entity this block does not apply. It needs
            // ImageAssetMapping on the entity side.
            if (HasAsset.class.isAssignableFrom(dtoClass)) {
                imageAssetMapping.setAsset(((HasAsset) dto).getAsset());
                parsedFields.add("asset");
            }
        }
        // Message and link are overwritten together from the DTO.
        if (MarketingMessage.class.isAssignableFrom(entityClass)) {
            MarketingMessage marketingMessage = (MarketingMessage) entity;
            if (HasMarketingMessage.class.isAssignableFrom(dtoClass)) {
                marketingMessage.setMarketingMessage(((HasMarketingMessage) dto).getMarketingMessage());
                marketingMessage.setMarketingLink(((HasMarketingMessage) dto).getMarketingLink());
                parsedFields.add("marketingMessage");
                parsedFields.add("marketingLink");
            }
        }
        // Entry here depends on the DTO side, the reverse of parseInternal's check. If the entity
        // implements none of the three name interfaces, the values are read and dropped, and
        // nothing is recorded.
        if (HasNameDescription.class.isAssignableFrom(dtoClass)
                || HasNameDetailDescription.class.isAssignableFrom(dtoClass)) {
            String name = null;
            String description = null;
            String longDescription = null;
            // HasNameDescription is checked first. A DTO implementing both interfaces gives a null
            // longDescription, and a NameDetailDescription entity then has its longDescription set
            // to null.
            if (HasNameDescription.class.isAssignableFrom(dtoClass)) {
                name = ((HasNameDescription) dto).getName();
                description = ((HasNameDescription) dto).getDescription();
            } else if (HasNameDetailDescription.class.isAssignableFrom(dtoClass)) {
                name = ((HasNameDetailDescription) dto).getName();
                description = ((HasNameDetailDescription) dto).getDescription();
                longDescription = ((HasNameDetailDescription) dto).getLongDescription();
            }
            // Only the first matching entity interface receives the values.
            if (NameDescription.class.isAssignableFrom(entityClass)) {
                ((NameDescription) entity).setName(name);
                ((NameDescription) entity).setDescription(description);
                // A NameDescription entity receives only name and description. Any longDescription
                // read from the DTO is dropped here.
                parsedFields.add("name");
                parsedFields.add("description");
            } else if (NameDescriptionIndex.class.isAssignableFrom(entityClass)) {
                ((NameDescriptionIndex) entity).setName(name);
                ((NameDescriptionIndex) entity).setDescription(description);
                parsedFields.add("name");
                parsedFields.add("description");
            } else if (NameDetailDescription.class.isAssignableFrom(entityClass)) {
                ((NameDetailDescription) entity).setName(name);
                ((NameDetailDescription) entity).setDescription(description);
                ((NameDetailDescription) entity).setLongDescription(longDescription);
                // A DTO implementing only HasNameDescription also leaves longDescription null.
                // This branch therefore clears the entity's long description in that case too.
                parsedFields.add("name");
                parsedFields.add("description");
                parsedFields.add("longDescription");
            }
        }
        if (Nickname.class.isAssignableFrom(entityClass) && HasNickname.class.isAssignableFrom(dtoClass)) {
            ((Nickname) entity).setNickname(((HasNickname) dto).getNickname());
            parsedFields.add("nickname");
        }
        // The priority is written straight from the DTO, with no range check.
        if (Priority.class.isAssignableFrom(entityClass)) {
            Priority priority = (Priority) entity;
            if (HasPriority.class.isAssignableFrom(dtoClass)) {
                priority.setPriority(((HasPriority) dto).getPriority());
                parsedFields.add("priority");
            }
        }
        if (RestrictCount.class.isAssignableFrom(entityClass)) {
            RestrictCount count = (RestrictCount) entity;
            if (HasRestrictCount.class.isAssignableFrom(dtoClass)) {
                // Each of the four limits is overwritten with whatever the DTO holds, so a DTO
                // cannot leave some limits unchanged.
                count.setMaxCount(((HasRestrictCount) dto).getMaxCount());
                count.setMaxCountPerDay(((HasRestrictCount) dto).getMaxCountPerDay());
                count.setMaxCountPerCustomer(((HasRestrictCount) dto).getMaxCountPerCustomer());
                count.setMaxCountPerCustomerPerDay(((HasRestrictCount) dto).getMaxCountPerCustomerPerDay());
                parsedFields.add("maxCount");
                parsedFields.add("maxCountPerDay");
                parsedFields.add("maxCountPerCustomer");
                parsedFields.add("maxCountPerCustomerPerDay");
            }
        }
        // All five reward-condition values are overwritten together from the DTO.
        if (RewardCondition.class.isAssignableFrom(entityClass)) {
            RewardCondition condition = (RewardCondition) entity;
            if (HasRewardCondition.class.isAssignableFrom(dtoClass)) {
                condition.setRepeatable(((HasRewardCondition) dto).getRepeatable());
                condition.setLimitDifference(((HasRewardCondition) dto).getLimitDifference());
                condition.setLimitTimePeriodType(((HasRewardCondition) dto).getLimitTimePeriodType());
                condition.setResetPeriodically(((HasRewardCondition) dto).getResetPeriodically());
                condition.setSpecificLimitDate(((HasRewardCondition) dto).getSpecificLimitDate());
                parsedFields.add("repeatable");
                parsedFields.add("limitDifference");
                parsedFields.add("limitTimePeriodType");
                parsedFields.add("resetPeriodically");
                parsedFields.add("specificLimitDate");
            }
        }
        // For an entity implementing both ServiceIdMapping and ServiceMapping, the later
        // ServiceMapping block writes serviceId again.
        if (ServiceIdMapping.class.isAssignableFrom(entityClass)) {
            if (HasServiceIdMapping.class.isAssignableFrom(dtoClass)) {
                ((ServiceIdMapping) entity).setServiceId(((HasServiceIdMapping) dto).getServiceId());
                parsedFields.add("serviceId");
            }
            if (HasServiceMapping.class.isAssignableFrom(dtoClass)) {
                ((ServiceIdMapping) entity).setServiceId(((HasServiceMapping) dto).getServiceId());
                parsedFields.add("serviceId");
            }
        }
        if (ServiceMapping.class.isAssignableFrom(entityClass)) {
            ServiceMapping serviceMapping = (ServiceMapping) entity;
            if (HasServiceIdMapping.class.isAssignableFrom(dtoClass)) {
                serviceMapping.setServiceId(((HasServiceIdMapping) dto).getServiceId());
                parsedFields.add("serviceId");
            }
            // setServiceIdentifier receives the DTO rather than separate values, so the entity
            // reads what it needs from the HasServiceMapping getters.
            if (HasServiceMapping.class.isAssignableFrom(dtoClass)) {
                // The whole DTO is passed, so every service property it carries is marked as
                // filled.
                serviceMapping.setServiceIdentifier(((HasServiceMapping) dto));
                parsedFields.add("serviceId");
                parsedFields.add("serviceEntityId");
                parsedFields.add("serviceAlias");
                parsedFields.add("parentServiceEntityId");
            }
        }
        // The DTO's attributes are passed to setSimpleAttributes as they are.
        if (SimpleAttributes.class.isAssignableFrom(entityClass) && HasAttributes.class.isAssignableFrom(dtoClass)) {
            ((SimpleAttributes) entity).setSimpleAttributes(((HasAttributes) dto).getAttributes());
            parsedFields.add("attributes");
        }
        if (SiteAware.class.isAssignableFrom(entityClass) && HasSiteAlias.class.isAssignableFrom(dtoClass)) {
            ((SiteAware) entity).setSiteAlias(((HasSiteAlias) dto).getSiteAlias());
            parsedFields.add("siteAlias");
        }
        // The DTO's active flag sets the entity's soft-delete state.
        if (SoftDelete.class.isAssignableFrom(entityClass) && HasActive.class.isAssignableFrom(dtoClass)) {
            ((SoftDelete) entity).setActive(((HasActive) dto).isActive());
            parsedFields.add("active");
        }
        if (Spatial.class.isAssignableFrom(entityClass) && HasSpatial.class.isAssignableFrom(dtoClass)) {
            ((Spatial) entity).setCoordinate(((HasSpatial) dto).getCoordinate());
            // latitude and longitude are marked as well because they are carried by the coordinate
            // object.
            parsedFields.add("coordinate");
            parsedFields.add("latitude");
            parsedFields.add("longitude");
        }
        // The tags collection from the DTO is handed to the entity's setter.
        if (TagsMapping.class.isAssignableFrom(entityClass) && HasTags.class.isAssignableFrom(dtoClass)) {
            ((TagsMapping) entity).setTags(((HasTags) dto).getTags());
            parsedFields.add("tags");
        }
        if (TenantAlias.class.isAssignableFrom(entityClass) && HasTenantAlias.class.isAssignableFrom(dtoClass)) {
            ((TenantAlias) entity).setTenantAlias(((HasTenantAlias) dto).getTenantAlias());
            parsedFields.add("tenantAlias");
        }
        if (UrlMapping.class.isAssignableFrom(entityClass) && HasUrl.class.isAssignableFrom(dtoClass)) {
            ((UrlMapping) entity).setUrl(((HasUrl) dto).getUrl());
            parsedFields.add("url");
        }
        // The branch is chosen from the object, not from entityClass. An entity implementing both
        // EssentialEntity and Historical gets its id through EssentialEntity. The DTO's id is
        // passed on even when it is null.
        if (EssentialEntity.class.isAssignableFrom(entityClass)
                || Historical.class.isAssignableFrom(entityClass)) {
            if (HasId.class.isAssignableFrom(dtoClass)) {
                if (entity instanceof EssentialEntity) {
                    ((EssentialEntity) entity).setId(((HasId) dto).getId());
                    parsedFields.add("id");
                } else {
                    ((Historical) entity).setId(((HasId) dto).getId());
                    parsedFields.add("id");
                }
            }
        }
        if (EssentialUUIDEntity.class.isAssignableFrom(entityClass)
                || HistoricalUUID.class.isAssignableFrom(entityClass)) {
            // Only a HasUUID DTO supplies the UUID, and EssentialUUIDEntity takes precedence over
            // HistoricalUUID when the entity implements both.
            if (HasUUID.class.isAssignableFrom(dtoClass)) {
                if (entity instanceof EssentialUUIDEntity) {
                    ((EssentialUUIDEntity) entity).setId(((HasUUID) dto).getId());
                    parsedFields.add("id");
                } else {
                    ((HistoricalUUID) entity).setId(((HasUUID) dto).getId());
                    parsedFields.add("id");
                }
            }
        }
    }
}
