/*
 * Builds an EntityForm from the @AdminField annotations on OrderForm, one field per annotated
 * property, each with the validation items that FormValidationService derives from its annotation.
 * It fills inputs from a map and checks the error messages of validateForm, keyed by property.
 * Three cases cover a fully valid form, one broken rule per property, and type errors that stop an
 * item's other rules.
 */
package io.lanrara.common.presentation;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.presentation.annotation.AdditionalAttribute;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.ValidationConfig;
import io.lanrara.common.presentation.component.EntityForm;
import io.lanrara.common.presentation.component.config.FieldGroupConfig;
import io.lanrara.common.presentation.component.config.TabConfig;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.field.GeneralField;
import io.lanrara.common.presentation.component.field.NumericField;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.FormValidationService;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** A form's validation items come from @AdminField through the handlers of the validation manager. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.MOCK)
@ActiveProfiles("test")
class FormValidationTest {

  static class OrderForm {
    @AdminField(name = "Order_Code", required = true, maxLength = "5")
    String code;
    /**
     * On an INTEGER field, minLength and maxLength are expected to bound the number, not its
     * length: 11 is reported as more than 10.
     */
    @AdminField(name = "Order_Quantity", fieldType = PresentationFieldType.INTEGER, minLength = "1", maxLength = "10")
    Integer quantity;
    @AdminField(name = "Order_Minimum", fieldType = PresentationFieldType.INTEGER)
    Integer minimum;
    /**
     * MIN_VALUE names the minimum property, and MIN_VALUE_IS_PROPERTY marks it as a property name,
     * not a literal number.
     */
    @AdminField(name = "Order_Maximum", fieldType = PresentationFieldType.INTEGER,
        validation = @ValidationConfig(provider = "rcmCompareNumberValidator", attributes = {
            @AdditionalAttribute(key = "MIN_VALUE", value = "minimum"),
            @AdditionalAttribute(key = "MIN_VALUE_IS_PROPERTY", value = "true")}))
    Integer maximum;
    @AdminField(name = "Order_Reference", regexValidation = "^[A-Z]{3}-[0-9]+$")
    String reference;
    @AdminField(name = "Order_Note", required = true)
    String note;
    // no bean is named by this provider: the item passes without any check
    @AdminField(name = "Order_Gift", validation = @ValidationConfig(provider = "giftWrapValidator"))
    String gift;
  }

  @Autowired
  FormValidationService formValidationService;

  /**
   * INTEGER annotations get a NumericField and all others a GeneralField; a property missing from
   * inputs gets null input. getDeclaredFields has no fixed order, so the assertions look up errors
   * by key only.
   */
  EntityForm form(Map<String, String> inputs) {
    TabConfig tab = new TabConfig();
    tab.setYamlPropertyValue("id", "Tab_General");
    FieldGroupConfig group = new FieldGroupConfig();
    group.setYamlPropertyValue("id", "Group_General");
    EntityForm form = new EntityForm();
    for (java.lang.reflect.Field property : OrderForm.class.getDeclaredFields()) {
      AdminField config = property.getAnnotation(AdminField.class);
      Field<?, ?> field = config.fieldType() == PresentationFieldType.INTEGER ? new NumericField() : new GeneralField();
      field.setPropertyName(property.getName());
      field.addConfig(config);
      field.setInputValue(inputs.get(property.getName()));
      form.addFields(tab, group, field);
      form.addValidation(property.getName(),
          formValidationService.initializeValidationItem(field, config).toArray(new ValidationItem[0]));
    }
    return form;
  }

  @Test
  void validFormHasNoErrors() {
    // code has 4 of at most 5 characters, quantity equals its maximum 10, and maximum equals
    // minimum at 3, so both bounds are inclusive; gift has no input and passes.
    ValidationError error = form(Map.of("code", "AB12", "quantity", "10", "minimum", "3", "maximum", "3",
        "reference", "ABC-12", "note", "fragile")).validateForm();
    assertThat(error.getErrorMessages()).isEmpty();
  }

  @Test
  void eachBrokenRuleIsReportedOnItsProperty() {
    // code has 6 characters, quantity is 11, maximum 2 lies below minimum 3, reference is lower
    // case against [A-Z], and note has no input; minimum and gift break nothing and get no key.
    ValidationError error = form(Map.of("code", "ABCDEF", "quantity", "11", "minimum", "3", "maximum", "2",
        "reference", "abc-12")).validateForm();
    assertThat(error.getErrorMessages())
        .containsOnlyKeys("code", "quantity", "maximum", "reference", "note");
    assertThat(error.getErrorMessages().get("note")).containsExactly("Order_Note is required.");
    assertThat(error.getErrorMessages().get("code")).containsExactly("Order_Code must be at most 5 characters.");
    assertThat(error.getErrorMessages().get("quantity")).containsExactly("Order_Quantity must be at most 10.");
    // the bound of the compare rule is read from the "minimum" field of the same form
    assertThat(error.getErrorMessages().get("maximum")).containsExactly("The value must be at least 3.");
    assertThat(error.getErrorMessages().get("reference")).containsExactly("Order_Reference has an invalid format.");
  }

  @Test
  void typeErrorStopsTheItemRules() {
    // many and x don't parse as integers; the other values pass their rules.
    ValidationError error = form(Map.of("code", "A", "quantity", "many", "minimum", "1", "maximum", "x",
        "reference", "ABC-1", "note", "n")).validateForm();
    assertThat(error.getErrorMessages()).containsOnlyKeys("quantity", "maximum");
    // quantity gets only the type message, not its range rule.
    assertThat(error.getErrorMessages().get("quantity")).hasSize(1);
  }
}
