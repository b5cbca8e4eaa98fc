/*
 * Validates one form field in two stages. First come the built-in required and type checks, then
 * per-item checks handed to the extension manager's proxy; the second stage runs only when the
 * first found no error. Failures are never thrown to the caller but recorded in the given
 * ValidationError under the field's property name. The same proxy also builds a field's validation
 * items from its AdminField annotation, and messages are resolved through MessageSourceHelper.
 */
package io.lanrara.common.presentation.component.validation.service;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;
import io.lanrara.common.presentation.component.validation.service.extension.FormValidationExtensionHandler;
import io.lanrara.common.presentation.component.validation.service.extension.FormValidationExtensionManager;
import io.lanrara.common.presentation.type.JavaFieldType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class FormValidationService {
    /**
     * These are message keys, not display text; the required key is formatted with the field name.
     */
    public static final String REQUIRED_ERRORMESSAGE = "error.message.field.required";
    public static final String DUPLICATED_ERRORMESSAGE = "error.message.field.value.duplicated";
    public static final String ERROR_OCCURRED = "error.message.occurred";

    @Resource(name = "rcmFormValidationExtensionManager")
    protected FormValidationExtensionManager extensionManager;

    /**
     * A null field is ignored. Null validationItems are treated as an empty list, so only the
     * built-in checks run.
     */
    public void validate(ValidationError validationError, Collection<Field<?, ?>> fields, Field<?, ?> field, List<ValidationItem> validationItems) {
        if(field == null) {
            return;
        }
        boolean fieldLevelError = false;
        // 기본 속성값 검증
        try {
            // The required check runs first. If it throws, the type check is skipped, so one call
            // records at most one built-in error.
            validateRequired(field);

            validateFieldType(field);
        } catch (ValidateItemException e) {
            fieldLevelError = true;
            validationError.error(e.getPropertyName(), e.getMessage());
        }

        if(!fieldLevelError) {
            // 추가적인 검증로직 실행
            for(ValidationItem item: CollectionUtils.emptyIfNull(validationItems)) {
                // Runs once per item, in list order, and passes the whole fields collection along
                // with the current field.
                extensionManager.getProxy().validate(validationError, fields, field, item);
            }
        }
    }

    private void validateRequired(Field<?, ?> field) throws ValidateItemException {
        // A value counts as missing when it is null or its String.valueOf form is empty.
        // Whitespace-only values pass, because StringUtils.isEmpty does not trim.
        if(field.isRequired() && (field.getInputOrDefaultObjectValue() == null || StringUtils.isEmpty(String.valueOf(field.getInputOrDefaultObjectValue())))) {
            throw new ValidateItemException(field.getPropertyName(), MessageSourceHelper.getMessage(REQUIRED_ERRORMESSAGE, field.getName()));
        }
    }

    private void validateFieldType(Field<?, ?> field) throws ValidateItemException {
        PresentationFieldType presentationFieldType = field.getType();
        JavaFieldType fieldType = presentationFieldType.getJavaFieldType();
        // STRING and OTHER types skip format checking entirely.
        if(fieldType.equals(JavaFieldType.STRING) || fieldType.equals(JavaFieldType.OTHER)) {
            return;
        }
        // Only the raw input value is type-checked, and an empty input is skipped, so a blank
        // optional field passes.
        if(StringUtils.isNotEmpty(field.getInputValue())) {
            try {
                fieldType.validate(field.getInputValue());
            } catch (RuntimeException e) {
                // The RuntimeException's message is looked up as a message key, with the field
                // name as its argument.
                throw new ValidateItemException(field.getPropertyName(), MessageSourceHelper.getMessage(e.getMessage(), field.getName()));
            }
        }
    }

    /**
     * JavaField와 어노테이션의 설정정보를 이용하여
     * 해당 항목 추가 검증조건(ValidationItem, e.g. 문자열 길이, 파일첨부 파일용량제한 등)을
     * 생성하기 위해 호출되는 메소드.
     */
    public List<ValidationItem> initializeValidationItem(Field<?, ?> field, AdminField adminField) {
        List<ValidationItem> validationItems = new ArrayList<>();

        // The list is wrapped in a holder so handlers can add to it or swap it out; the result
        // read back afterwards is what gets returned.
        ExtensionResultHolder<List<ValidationItem>> erh = new ExtensionResultHolder().withResult(validationItems);
        extensionManager.getProxy().createValidationItem(erh, field, adminField);
        validationItems = erh.getResult();

        return validationItems;
    }

    /**
     * Resolves the generic error key with no arguments.
     */
    public static String getErrorOccurred() {
        return MessageSourceHelper.getMessage(ERROR_OCCURRED);
    }

}
