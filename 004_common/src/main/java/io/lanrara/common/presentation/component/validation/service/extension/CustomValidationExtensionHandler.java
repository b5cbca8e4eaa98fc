/*
 * Builds and runs validation items that hand a field's check to a named validator bean, supplied
 * through the field's validation annotation. During setup, createValidationItem turns each
 * validation config with a provider name into a CustomValidationItem carrying that name and the
 * config's key/value attributes. At validation time, validateItem looks up the bean by that name
 * and passes it all form fields, the current field and those attributes. Any exception the
 * validator throws is caught by the inherited validate method, which records it against a
 * property.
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

/**
 * Custom유효성 처리처리 확장기능 핸들러
 */
@RegisterExtensionHandler(manager = FormValidationExtensionManager.MANAGER, priority = 300)
public class CustomValidationExtensionHandler extends AbstractFormValidationExtensionHandler {
	private static final String MIN_VALUE_ERRORMESSAGE = "error.message.field.minvalue";
	private static final String MAX_VALUE_ERRORMESSAGE = "error.message.field.maxvalue";

	/** (non-Javadoc)
	 * @see io.lanrara.common.presentation.component.validation.service.extension.AbstractFormValidationExtensionHandler#validateItem(java.util.Collection, io.lanrara.common.presentation.component.field.Field, io.lanrara.common.presentation.component.validation.ValidationItem)
	 */
	@Override
	public void validateItem(Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) throws ValidateItemException {
		// Items of other kinds are ignored here so that the other registered handlers can check
		// them.
		if (item instanceof CustomValidationItem) {
			CustomValidationItem ci = (CustomValidationItem) item;
			if (StringUtils.isNotEmpty(ci.getProvider())) {
				// The provider string from the item is used as the bean name, and the bean must be
				// a Validator.
				Validator customValidator = (Validator) ApplicationContextHolder.getBean(ci.getProvider(), Validator.class);
				// When the lookup yields null, the field passes without any check.
				if (customValidator != null) {
					customValidator.validate(fields, field, ci.getProperties());
				}
			}
		}
	}

	/** (non-Javadoc)
	 * @see io.lanrara.common.presentation.component.validation.service.extension.FormValidationExtensionHandler#createValidationItem(ExtensionResultHolder, io.lanrara.common.presentation.component.field.Field, io.lanrara.common.presentation.annotation.AdminField)
	 */
	@Override
	public ExtensionResultStatusType createValidationItem(ExtensionResultHolder<List<ValidationItem>> erh, Field<?, ?> field, AdminField adminField) {
		// An annotation without validation configs adds nothing and reports NOT_HANDLED.
		if (ArrayUtils.isNotEmpty(adminField.validation())) {
			List<ValidationItem> validationItems = erh.getResult();
			boolean appended = false;
			for (ValidationConfig config : adminField.validation()) {
				String provider = config.provider();
				
				// A fresh map is built for each config, so attributes never leak between items. A
				// repeated key keeps only the last attribute's values, because put overwrites.
				Map<String, String[]> attributes = new HashMap<String, String[]>();
				if (ArrayUtils.isNotEmpty(config.attributes())) {
					for (AdditionalAttribute attribute : config.attributes()) {
						String key = attribute.key();
						String[] value = attribute.value();
						attributes.put(key, value);
					}
				}

				// A config with an empty provider is skipped, and its attributes are dropped with
				// it.
				if (StringUtils.isNotEmpty(provider)) {
					CustomValidationItem item = new CustomValidationItem()
											.withProvider(provider)
											.withProperties(attributes);
					
					// The flag decides the return status: one provider among several configs is
					// enough to report handled.
					appended = true;
					validationItems.add(item);
				}
			}

			// Items are added straight into the holder's list, and setResult stores that same list
			// back.
			if (appended) {
				erh.setResult(validationItems);
				return ExtensionResultStatusType.HANDLED_CONTINUE;
			}
		}

		// Also reached when every config lacked a provider, so no item was added.
		return ExtensionResultStatusType.NOT_HANDLED;
	}
}
