/*
 * Lets form fields use validator beans named in annotations. createValidationItem turns each
 * AdminField validation config that has a provider into a CustomValidationItem carrying that
 * config's attributes. validateItem later looks up the provider as a Validator bean and runs it on
 * the field. The class is registered with rcmFormValidationExtensionManager at priority 300.
 */
package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.presentation.annotation.AdditionalAttribute;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.ValidationConfig;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.CustomValidationItem;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;
import io.lanrara.common.presentation.component.validation.service.validator.Validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = "rcmFormValidationExtensionManager", priority = 300)
public class CustomValidationExtensionHandler extends AbstractFormValidationExtensionHandler {
    
    private final static String MIN_VALUE_ERRORMESSAGE = "error.message.field.minvalue";
    private final static String MAX_VALUE_ERRORMESSAGE = "error.message.field.maxvalue";

    @Override
    public void validateItem(Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) throws ValidateItemException {
        // Other item types are ignored here and left to the handlers written for them.
        if (item instanceof CustomValidationItem customValidationItem) {
            if (StringUtils.isNotEmpty(customValidationItem.getProvider())) {
                // The provider string is used as the bean name. A null result skips validation for
                // this item without recording an error.
                Validator validator = ApplicationContextHolder.getBean(customValidationItem.getProvider(), Validator.class);
                if (validator != null) {
                    // Anything the validator throws is caught by the base validate and recorded
                    // against the field or property.
                    validator.validate(fields, field, customValidationItem.getProperties());
                }
            }
        }
    }

    @Override
    public ExtensionResultStatusType createValidationItem(ExtensionResultHolder<List<ValidationItem>> erh, Field<?, ?> field, AdminField adminField) {
        if (ArrayUtils.isNotEmpty(adminField.validation())) {
            List<ValidationItem> validationItems = erh.getResult();

            // Records whether any config produced an item, which decides the status returned
            // below.
            boolean appended = false;

            for (ValidationConfig config : adminField.validation()) {
                String provider = config.provider();

                // A fresh map is built for each config. If a key repeats, the later attribute's
                // values replace the earlier ones.
                Map<String, String[]> attributes = new HashMap<>();
                if (ArrayUtils.isNotEmpty(config.attributes())) {
                    for (AdditionalAttribute attribute : config.attributes()) {
                        String key = attribute.key();
                        String[] value = attribute.value();
                        attributes.put(key, value);
                    }
                }

                // A config with an empty provider adds nothing, even though its attributes have
                // already been collected.
                if (StringUtils.isNotEmpty(provider)) {
                    CustomValidationItem item = new CustomValidationItem()
                            .withProvider(provider)
                            .withProperties(attributes);

                    appended = true;
                    validationItems.add(item);
                }
            }

            // When no config had a provider, for example two configs whose providers are both
            // empty, the method falls through to NOT_HANDLED.
            if (appended) {

                // The items were appended to the holder's own list, so this stores that same list
                // back.
                erh.setResult(validationItems);

                return ExtensionResultStatusType.HANDLED_CONTINUE;
            }

        }

        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
