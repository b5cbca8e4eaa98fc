package io.lanrara.common.presentation.component.validation.service.exception;

/**
 * A field value that breaks a validation rule; the message is already translated.
 */
public class ValidateItemException extends Exception {

    private final String propertyName;

    public ValidateItemException(String propertyName, String message) {
        super(message);
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
