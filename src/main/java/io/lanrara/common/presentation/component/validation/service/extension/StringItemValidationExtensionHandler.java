/*
 * Enforces minimum and maximum character length on string-typed fields. createValidationItem
 * builds a StringItem from the annotation's minLength and maxLength when at least one of them is
 * numeric. validateItem then measures the field's input against those limits and throws
 * ValidateItemException with a localized message. The inherited validate method turns that
 * exception into an error for the property.
 */
package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.StringItem;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;
import io.lanrara.common.presentation.type.JavaFieldType;
import io.lanrara.common.util.NumberUtil;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * StringItem유효성 처리처리 확장기능 핸들러
 */
@RegisterExtensionHandler(manager = FormValidationExtensionManager.MANAGER, priority = 100)
public class StringItemValidationExtensionHandler extends AbstractFormValidationExtensionHandler {

	/** (non-Javadoc)
	 * @see io.lanrara.common.presentation.component.validation.service.extension.AbstractFormValidationExtensionHandler#validateItem(java.util.Collection, io.lanrara.common.presentation.component.field.Field, io.lanrara.common.presentation.component.validation.ValidationItem)
	 */
	@Override
	public void validateItem(Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) throws ValidateItemException {
		// Only StringItem entries are checked; other item kinds pass through to the other
		// handlers.
		if (item instanceof StringItem) {
			String propertyName = field.getPropertyName();
			StringItem si = (StringItem) item;

			String value = field.getInputValue();
			// An optional field that is null or empty skips all length checks. A required field
			// with no value is measured as length 0.
			if (!field.isRequired() && StringUtils.isEmpty(value)) {
				// 선택사항이며, 값이 없으면 validation체크하지 않은다.
				return;
			}

			Integer minLength = si.getMinLength();
			Integer maxLength = si.getMaxLength();

			// StringUtils.length returns 0 for null, so a required field with no value and
			// minLength 1 fails the minimum check.
			int length = StringUtils.length(value);
			if (minLength != null) {
				// Both limits are inclusive. With minLength 2 and maxLength 5, "ab" and "abcde"
				// pass. "a" fails here with the message arguments field name and 2.
				if (minLength > length) {
					throw new ValidateItemException(propertyName, MessageSourceHelper.getMessage(MIN_LENGTH_ERRORMESSAGE, new Object[]{field.getName(), minLength}));
				}
			}
			if (maxLength != null) {
				// For example, "abcdef" has length 6, which is above maxLength 5, so it fails with
				// the message arguments field name and 5. The minimum is checked first, so only
				// one error is thrown.
				if (maxLength < length) {
					throw new ValidateItemException(propertyName, MessageSourceHelper.getMessage(MAX_LENGTH_ERRORMESSAGE, new Object[]{field.getName(), maxLength}));
				}
			}
		}
	}

	/** (non-Javadoc)
	 * @see io.lanrara.common.presentation.component.validation.service.extension.FormValidationExtensionHandler#createValidationItem(ExtensionResultHolder, io.lanrara.common.presentation.component.field.Field, io.lanrara.common.presentation.annotation.AdminField)
	 */
	@Override
	public ExtensionResultStatusType createValidationItem(ExtensionResultHolder<List<ValidationItem>> erh, Field<?, ?> field, AdminField adminField) {
		// Only fields whose Java type is exactly STRING are handled.
		if (field.getType().getJavaFieldType().equals(JavaFieldType.STRING)) {
			List<ValidationItem> validationItems = erh.getResult();

			// No item is added unless at least one limit parses as a number, yet the method still
			// reports handled for every string field.
			if (NumberUtils.isCreatable(adminField.minLength()) || NumberUtils.isCreatable(adminField.maxLength())) {
				StringItem item = new StringItem();

				// Each limit is set on its own, so an item may carry only a minimum or only a
				// maximum.
				if (NumberUtils.isCreatable(adminField.minLength())) {
					item.setMinLength(NumberUtil.getInteger(adminField.minLength()));
				}

				if (NumberUtils.isCreatable(adminField.maxLength())) {
					item.setMaxLength(NumberUtil.getInteger(adminField.maxLength()));
				}

				// The item is added to the holder's own list, and that same list is stored back.
				validationItems.add(item);
				erh.setResult(validationItems);
			}

			return ExtensionResultStatusType.HANDLED_CONTINUE;
		}

		return ExtensionResultStatusType.NOT_HANDLED;
	}
}
