/*
 * Base class for validation handlers. validate wraps the subclass's validateItem and turns any
 * thrown exception into an entry in the shared ValidationError. It then returns HANDLED_CONTINUE
 * whether or not an error occurred, so the proxy continues to later handlers.
 */
package io.lanrara.common.presentation.component.validation.service.extension;

import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;

import java.util.Collection;

public abstract class AbstractFormValidationExtensionHandler implements FormValidationExtensionHandler {

    @Override
    public ExtensionResultStatusType validate(ValidationError validationError, Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) {
        try {
            validateItem(fields, field, item);
        } catch (Exception e) {
            // A ValidateItemException keeps its own property name and message. Any other exception
            // becomes a generic error on the field itself.
            if (e instanceof ValidateItemException ex) {
                validationError.error(ex.getPropertyName(), ex.getMessage());
            } else {
                validationError.error(field.getPropertyName(), "Internal server error.");
            }
        }

        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    protected abstract void validateItem(Collection<Field<?, ?>> fields, Field<?, ?> field, ValidationItem item) throws ValidateItemException;
}
