/*
 * Unchecked exception carrying an ErrorType and optional cause; its message is the error type's
 * text, or "null" without one.
 */
package io.lanrara.common.exception;

import io.lanrara.common.exception.error.ErrorType;

import lombok.Getter;

@Getter
public class ErrorTypeRuntimeException extends RuntimeException {
    private final ErrorType errorType;

    public ErrorTypeRuntimeException(ErrorType errorType) {
        this(errorType, null);
    }

    public ErrorTypeRuntimeException(ErrorType errorType, Throwable cause) {
        super(String.valueOf(errorType), cause);
        this.errorType = errorType;
    }
}
