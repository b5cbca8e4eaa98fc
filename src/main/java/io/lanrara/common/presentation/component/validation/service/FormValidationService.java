/*
 * Validates one form field. The built-in required and type checks run first, and only if both pass
 * are the field's validation items passed one at a time to the extension manager's proxy. Failures
 * are recorded in the shared ValidationError rather than thrown. initializeValidationItem builds
 * an item list by seeding an empty list into a result holder and letting the proxy's handlers
 * append to it.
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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class FormValidationService {

    /**
     * Message keys resolved through MessageSourceHelper, not the text shown to users.
     */
    public final static String REQUIRED_ERRORMESSAGE = "error.message.field.required";
    public final static String DUPLICATED_ERRORMESSAGE = "error.message.field.value.duplicated";
    public final static String ERROR_OCCURRED = "error.message.occurred";


    /**
     * Its proxy dispatches each call to the registered handlers, which create and check validation
     * items.
     */
    protected final FormValidationExtensionManager extensionManager;


    public FormValidationService(FormValidationExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
    }

    public void validate(ValidationError validationError, Collection<Field<?, ?>> fields, Field<?, ?> field, List<ValidationItem> validationItems) {
        // A null field records no error and runs no handlers.
        if (field == null) return;

        // Set when the required or type check fails, so item handlers are skipped and the field
        // gets a single built-in error. A required failure throws before the type check runs.
        boolean fieldLevelError = false;

        try {
            validateRequired(field);
            validateFieldType(field);
        } catch (ValidateItemException e) {
            fieldLevelError = true;
            validationError.error(e.getPropertyName(), e.getMessage());
        }

        if (!fieldLevelError) {
            // A null item list is treated as empty, so only the built-in checks apply.
            for (ValidationItem item : CollectionUtils.emptyIfNull(validationItems)) {
                extensionManager.getProxy().validate(validationError, fields, field, item);
            }
        }
    }

    private void validateRequired(Field<?, ?> field) throws ValidateItemException {
        // Uses the input, or else the default, so a default value satisfies required. A value
        // whose String.valueOf is empty fails just like null, and a field that is not required is
        // never rejected here.
        if (field.isRequired() && (field.getInputOrDefaultObjectValue() == null
                || StringUtils.isEmpty(String.valueOf(field.getInputOrDefaultObjectValue())))) {
            throw new ValidateItemException(
                    field.getPropertyName(),
                    MessageSourceHelper.getMessage(REQUIRED_ERRORMESSAGE, new Object[]{field.getName()}));
        }
    }

    private void validateFieldType(Field<?, ?> field) throws ValidateItemException {

        PresentationFieldType presentationFieldType = field.getType();
        JavaFieldType fieldType = presentationFieldType.getJavaFieldType();


        // STRING and OTHER accept any text, so no format check is done for them.
        if (fieldType.equals(JavaFieldType.STRING) || fieldType.equals(JavaFieldType.OTHER)) {

        } else if (StringUtils.isNotEmpty(field.getInputValue())) {
            try {
                fieldType.validate(field.getInputValue());
            } catch (RuntimeException e) {
                throw new ValidateItemException(
                        field.getPropertyName(),
                        MessageSourceHelper.getMessage(e.getMessage(), new Object[]{field.getName()}));
            }
        }

    }

    public List<ValidationItem> initializeValidationItem(Field<?, ?> field, AdminField adminField) {

        List<ValidationItem> validationItems = new ArrayList<>();

        // The holder starts with a mutable empty list that handlers append to in place.
        ExtensionResultHolder<List<ValidationItem>> erh = new ExtensionResultHolder<List<ValidationItem>>().withResult(validationItems);


        extensionManager.getProxy().createValidationItem(erh, field, adminField);

        // Returns whatever list the holder has at the end, since a handler may replace the result.
        return erh.getResult();
    }

    public static String getErrorOccurred() {
        return MessageSourceHelper.getMessage(ERROR_OCCURRED);
    }
}
