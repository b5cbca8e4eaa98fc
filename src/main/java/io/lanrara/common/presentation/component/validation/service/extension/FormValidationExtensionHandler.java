package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;

import java.util.Collection;
import java.util.List;

/**
 * 유효성 처리처리 확장기능 핸들러 인터페이스
 */
public interface FormValidationExtensionHandler extends ExtensionHandler {
	/**
	 * Message keys for length errors. They are inherited by every implementation, for example
	 * StringItemValidationExtensionHandler.
	 */
	public static final String MIN_LENGTH_ERRORMESSAGE = "error.message.field.minlength";
	public static final String MAX_LENGTH_ERRORMESSAGE = "error.message.field.maxlength";

	/**
	 * 유효성 검증을 처리한다.
	 * 
	 * @param validationError 유효성 검증 에러정보
	 * @param fields 전체 폼필드 정보들
	 * @param field 검증할 폼필드
	 * @param item 유효성 검증 정보
	 */
	public ExtensionResultStatusType validate(ValidationError validationError, Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item);

	/**
	 * 유효성 검증 항목을 생성하여 추가한다.
	 * 
	 * @param erh 유효성 검증 항목 정보
	 * @param field 유효성 검증 관리 폼필드 정보
	 * @param adminField 유효성 검증 관리 폼필드 어노테이션
	 */
	public ExtensionResultStatusType createValidationItem(ExtensionResultHolder<List<ValidationItem>> erh, Field<?, ?> field, AdminField adminField);
}
