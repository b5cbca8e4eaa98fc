/*
 * Builds an admin EntityForm of six typed fields in one tab and group, then checks four paths
 * through it. Values are copied in from a DTO and read back through typed getters, and input
 * values are written back into a fresh DTO by EntityFieldHelper. Tab and group edits must survive
 * a clone or a later addFields, and flattened YAML keys override field metadata through
 * EntityMetadata. productForm and product are fixtures each test calls anew, so no form state
 * carries from one test to the next. The last test registers masking rules on MaskingHelper
 * through static calls, which are not undone afterwards.
 */
package io.lanrara.common.presentation;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.presentation.component.EntityCreateStep;
import io.lanrara.common.presentation.component.EntityForm;
import io.lanrara.common.presentation.component.Tab;
import io.lanrara.common.presentation.component.config.FieldGroupConfig;
import io.lanrara.common.presentation.component.config.TabConfig;
import io.lanrara.common.presentation.component.field.BooleanField;
import io.lanrara.common.presentation.component.field.ComboField;
import io.lanrara.common.presentation.component.field.DateField;
import io.lanrara.common.presentation.component.field.DecimalField;
import io.lanrara.common.presentation.component.field.GeneralField;
import io.lanrara.common.presentation.component.field.InlineMapField;
import io.lanrara.common.presentation.component.field.NumericField;
import io.lanrara.common.presentation.component.metadata.CreateFormData;
import io.lanrara.common.presentation.component.metadata.EntityMetadata;
import io.lanrara.common.presentation.component.metadata.FieldMetadata;
import io.lanrara.common.presentation.component.metadata.OverrideFieldMetadata;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.MaskingType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.util.MaskingHelper;
import io.lanrara.common.presentation.util.MaskingProperty;
import io.lanrara.common.util.EntityFieldHelper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** The admin form model filled from a DTO, read back typed, and overridden by flattened YAML. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.MOCK)
@ActiveProfiles("test")
class EntityFormTest {

  /**
   * Enum DTO property; the form holds its value as the constant name, so it must turn back into a
   * constant on the way into a DTO.
   */
  enum Status { OPEN, CLOSED }

  @Data
  public static class ProductDTO {
    private String name;
    private Integer quantity;
    private BigDecimal price;
    private LocalDate since;
    private Boolean active;
    private Status status;
  }

  /**
   * Fixture form: one tab and one group, each field bound to the DTO property of the same name
   * with orders 1 to 6, and the price field typed as money.
   */
  static EntityForm productForm() {
    TabConfig tab = new TabConfig();
    tab.setYamlPropertyValue("id", "Tab_General");
    tab.setYamlPropertyValue("order", "100");
    FieldGroupConfig group = new FieldGroupConfig();
    group.setYamlPropertyValue("id", "Group_General");
    group.setYamlPropertyValue("order", "100");
    // LinkedHashMap keeps the options in insertion order, OPEN before CLOSED.
    LinkedHashMap<String, String> options = new LinkedHashMap<>();
    options.put("OPEN", "Status_Open");
    options.put("CLOSED", "Status_Closed");

    EntityForm form = new EntityForm();
    form.addFields(tab, group,
        new GeneralField().withPropertyName("name").withOrder(1),
        new NumericField().withPropertyName("quantity").withOrder(2),
        new DecimalField(PresentationFieldType.MONEY).withPropertyName("price").withOrder(3),
        new DateField().withPropertyName("since").withOrder(4),
        new BooleanField().withPropertyName("active").withOrder(5),
        new ComboField().withOptions(options).withPropertyName("status").withOrder(6));
    return form;
  }

  /**
   * Fixture DTO with every property set, so each field gets a stored value; the price has scale 2.
   */
  static ProductDTO product() {
    ProductDTO dto = new ProductDTO();
    dto.setName("Green tea");
    dto.setQuantity(3);
    dto.setPrice(new BigDecimal("12.50"));
    dto.setSince(LocalDate.of(2024, 2, 29));
    dto.setActive(true);
    dto.setStatus(Status.CLOSED);
    return dto;
  }

  @Test
  void formFilledFromDtoReadsBackTypedValues() {
    EntityForm form = productForm();
    form.setFieldValues(product());

    // All six fields go in through the same TabConfig, so a single tab results.
    assertThat(form.getTabs()).hasSize(1);
    assertThat(form.getFieldValue("name")).isEqualTo("Green tea");
    assertThat(form.getFieldValueAsInteger("quantity")).isEqualTo(3);
    // The stored 12.50 has scale 2; isEqualByComparingTo ignores scale, where equals against 12.5
    // would fail.
    assertThat(form.getFieldValueAsBigDecimal("price")).isEqualByComparingTo("12.5");
    assertThat(form.getFieldValueAsLocalDate("since")).isEqualTo(LocalDate.of(2024, 2, 29));
    assertThat(form.getFieldValueAsBoolean("active")).isTrue();
    // The enum comes back as its constant name, not as the option label.
    assertThat(form.getFieldValue("status")).isEqualTo("CLOSED");

    // input wins over the stored value and goes back into a DTO with its Java types
    form.getFields().get("quantity").setInputValue("7");
    form.getFields().get("price").setInputValue("19.99");
    // Only quantity and price have input; the other four properties are expected to come from the
    // values stored from the DTO.
    ProductDTO copy = EntityFieldHelper.setBasicFieldValuesToObject(new ProductDTO(), form);
    assertThat(copy.getQuantity()).isEqualTo(7);
    // isEqualTo on BigDecimal also compares scale, so the input 19.99 must arrive with scale 2.
    assertThat(copy.getPrice()).isEqualTo(new BigDecimal("19.99"));
    assertThat(copy.getSince()).isEqualTo(LocalDate.of(2024, 2, 29));
    assertThat(copy.getActive()).isTrue();
    assertThat(copy.getStatus()).isEqualTo(Status.CLOSED);
    assertThat(copy.getName()).isEqualTo("Green tea");

    // an input that is no whole number leaves the stored quantity; a large amount keeps all its digits
    form.getFields().get("quantity").setInputValue("1.5");
    form.getFields().get("price").setInputValue("12345678901234567.89");
    // The 1.5 input replaced the earlier 7, so the fallback is the DTO value 3, not the last
    // whole-number input.
    assertThat(form.getFieldValueAsInteger("quantity")).isEqualTo(3);
    // 19 significant digits are more than a double holds exactly, so this equality fails if the
    // amount passes through a double.
    assertThat(form.getFieldValueAsBigDecimal("price")).isEqualTo(new BigDecimal("12345678901234567.89"));

    // the last tab can be removed too
    form.removeTab(0);
    assertThat(form.getTabs()).isEmpty();
  }

  /**
   * DTO whose map values are AttributeDTO objects keyed by attribute name.
   */
  @Data
  public static class ExtrasDTO {
    private Map<String, AttributeDTO> extras;
  }

  @Test
  void attributeMapGoesThroughAnInlineMapField() {
    TabConfig tab = new TabConfig();
    tab.setYamlPropertyValue("id", "Tab_General");
    FieldGroupConfig group = new FieldGroupConfig();
    group.setYamlPropertyValue("id", "Group_General");
    EntityForm form = new EntityForm();
    // The InlineMapField is the only field, in a tab and group with no order set.
    form.addFields(tab, group, new InlineMapField().withPropertyName("extras"));
    ExtrasDTO dto = new ExtrasDTO();
    dto.setExtras(Map.of("color", new AttributeDTO().withName("color").withValue("green")));

    form.setFieldValues(dto);
    ExtrasDTO copy = EntityFieldHelper.setBasicFieldValuesToObject(new ExtrasDTO(), form);
    // The value inside the map entry must survive the trip from DTO to form to a new DTO.
    assertThat(copy.getExtras().get("color").getValue()).isEqualTo("green");
  }

  @Test
  void groupChangesHoldInCopiesAndLaterAdds() throws CloneNotSupportedException {
    EntityForm form = productForm();
    // The tab object is held directly, so the changes below act on the form's own tab, not on a
    // copy.
    Tab tab = form.getTabs().get(0);
    // a group hidden on purpose stays hidden in a copy of the form
    tab.getFieldGroups().get(0).setShow(false);
    assertThat(form.clone().getTabs().get(0).getFieldGroups().get(0).isShow()).isFalse();

    // groups cleared from a tab are gone for the next field added to it
    TabConfig tabConfig = new TabConfig();
    tabConfig.setYamlPropertyValue("id", "Tab_General");
    FieldGroupConfig groupConfig = new FieldGroupConfig();
    groupConfig.setYamlPropertyValue("id", "Group_General");
    // The ids match productForm, so sku joins the existing tab and group instead of creating new
    // ones.
    form.addFields(tabConfig, groupConfig, new GeneralField().withPropertyName("sku"));
    // Replacing the group list with an empty one drops the group that holds the six fixture fields
    // and sku.
    tab.setFieldGroups(new ArrayList<>());
    form.addFields(tabConfig, groupConfig, new GeneralField().withPropertyName("code"));
    // Adding code makes exactly one group for the emptied list.
    assertThat(tab.getFieldGroups()).hasSize(1);
    // Only code remains, so getFields follows the cleared group and no longer lists the seven
    // earlier fields.
    assertThat(form.getFields()).containsOnlyKeys("code");
  }

  @Test
  void yamlOverridesChangeFieldMetadata() {
    EntityForm form = productForm();
    form.setFieldValues(product());
    EntityMetadata metadata = new EntityMetadata();
    // An empty create-step map is passed; the form is registered first so that the overrides set
    // later reach its fields.
    metadata.setEntityForm(form, Map.<String, EntityCreateStep>of());

    FieldMetadata name = new FieldMetadata();
    // Map.of has no iteration order, so each key must apply on its own in any order; values arrive
    // as strings, enum names in lower case, and the dotted masking keys set the masking type and
    // padding.
    Map.of("propertyName", "name", "name", "Product_Name", "required", "true", "order", "9",
            "masking.type", "head", "masking.padding", "2", "modifiableType", "add_only")
        .forEach(name::setYamlPropertyValue);
    // Checked on its own: the string OPTIONAL must parse to the matching CreateFormType.
    CreateFormData createForm = new CreateFormData();
    createForm.setYamlPropertyValue("type", "OPTIONAL");
    assertThat(createForm.getType()).isEqualTo(CreateFormType.OPTIONAL);
    FieldMetadata since = new FieldMetadata();
    since.setYamlPropertyValue("propertyName", "since");
    since.setYamlPropertyValue("exclude", "true");
    // since is overridden only with exclude, which is expected to remove that field from the form.
    metadata.setOverrideFieldMetadata(new OverrideFieldMetadata().add(name, since), false);

    GeneralField field = (GeneralField) form.getFields().get("name");
    // The YAML key name lands in originName; propertyName only selects the field to change.
    assertThat(field.getOriginName()).isEqualTo("Product_Name");
    assertThat(field.isRequired()).isTrue();
    assertThat(field.getOrder()).isEqualTo(9);
    assertThat(field.getMaskingType()).isEqualTo(MaskingType.HEAD);
    // Green tea has 9 characters: HEAD with padding 2 keeps the first 2 and masks the other 7,
    // giving Gr followed by seven stars.
    assertThat(field.getDisplayValue()).isEqualTo("Gr*******");
    assertThat(form.getFields()).doesNotContainKey("since");

    // ADD_ONLY fields turn read only on the modify form
    assertThat(field.getModifiableType()).isEqualTo(ModifiableType.ADD_ONLY);
    form.setReadOnlyOnEditMode();
    assertThat(field.isReadOnly()).isTrue();
    // quantity has no modifiable override, so it stays editable.
    assertThat(form.getFields().get("quantity").isReadOnly()).isFalse();
  }

  @Test
  void maskingHelperMasksRegisteredProperties() {
    // The rules are registered through static calls and stay in place after this test.
    MaskingHelper.addMaskingOptionValues("shop.CustomerImpl", "phone", new MaskingProperty(MaskingType.MIDDLE, 3));
    MaskingHelper.addMaskingOptionValues("shop.Customer", "email", new MaskingProperty(MaskingType.EMAIL, 2));

    // The phone rule is registered under the Impl name, yet it must answer for the name without
    // that suffix too; for 11 digits, MIDDLE with 3 keeps 3 digits at each end and masks the
    // middle 5.
    assertThat(MaskingHelper.getMaskedValue("shop.Customer", "phone", "01012345678")).isEqualTo("010*****678");
    assertThat(MaskingHelper.getMaskedValue("shop.CustomerImpl", "phone", "01012345678")).isEqualTo("010*****678");
    // EMAIL with 2 keeps two characters of the part before the at sign, masks the rest of that
    // part, and leaves the domain as it is.
    assertThat(MaskingHelper.getMaskedValue("shop.Customer", "email", "kim@lanrara.io")).isEqualTo("ki*@lanrara.io");
    // A property with no registered rule returns its value unchanged.
    assertThat(MaskingHelper.getMaskedValue("shop.Customer", "name", "Kim")).isEqualTo("Kim");
  }
}
