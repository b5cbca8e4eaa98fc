/*
 * Checked exception carrying an ErrorType and, optionally, the field at fault; its message is the
 * error type's text, or "null" without one.
 */
package io.lanrara.common.exception;

import io.lanrara.common.exception.error.ErrorType;

import lombok.Getter;

@Getter
public class ErrorTypeException extends Exception {
    private final ErrorType errorType;
    private final String field;

    public ErrorTypeException(ErrorType errorType) {
        this(null, errorType);
    }

    public ErrorTypeException(String field, ErrorType errorType) {
        super(String.valueOf(errorType));
        this.field = field;
        this.errorType = errorType;
    }
}
