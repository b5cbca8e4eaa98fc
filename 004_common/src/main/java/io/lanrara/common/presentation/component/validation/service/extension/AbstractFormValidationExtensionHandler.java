package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;

import java.util.Collection;

/**
 * 유효성 처리처리 확장기능 핸들러 추상클래스
 */
public abstract class AbstractFormValidationExtensionHandler implements FormValidationExtensionHandler {

	/** (non-Javadoc)
	 * @see io.lanrara.common.presentation.component.validation.service.extension.FormValidationExtensionHandler#validate(io.lanrara.common.presentation.component.validation.ValidationError, java.util.Collection, io.lanrara.common.presentation.component.field.Field, io.lanrara.common.presentation.component.validation.ValidationItem)
	 */
	@Override
	public ExtensionResultStatusType validate(ValidationError validationError, Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) {
		// Every exception from validateItem is caught here, so one failing item never stops
		// validation of the form. Failures reach the caller only through validationError.
		try {
			this.validateItem(fields, field, item);
		} catch (Exception e) {
			// A ValidateItemException is reported under its own property name, which may differ
			// from the field being validated.
			if (e instanceof ValidateItemException) {
				ValidateItemException ex = (ValidateItemException) e;
				validationError.error(ex.getPropertyName(), ex.getMessage());
			} else {
				// Any other exception is reported under this field's property with a generic
				// message, and its own message is not exposed.
				validationError.error(field.getPropertyName(), "Internal server error.");
			}
		}

		// Returned whether or not validation failed.
		return ExtensionResultStatusType.HANDLED_CONTINUE;
	}

	/**
	 * 유효성검증을 수행한다.
	 * 
	 * @param fields 전체 폼필드 정보들
	 * @param field 검증할 폼필드
	 * @param item 유효성 검증 정보
	 * @throws ValidateItemException 유효성 검증에러가 있는 경우 예외가 발생한다.
	 */
	protected abstract void validateItem(Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) throws ValidateItemException;
}
