/*
 * Turns an exception into response error fields. It starts from status 500 and the exception's
 * simple class name and message, then takes these from an attached ErrorType when there is one.
 */
package io.lanrara.common.exception.error;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.ErrorTypeRuntimeException;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * The error part of a response: no error when built without an exception.
 */
@Getter
@NoArgsConstructor
public class ErrorDTO {
    private boolean error;
    private int status;
    private String code;
    private String message;
    private String field;

    public ErrorDTO(Exception e) {
        this.error = true;
        // Status 500 stays only when the exception carries no ErrorType.
        this.status = 500;
        this.code = e.getClass().getSimpleName();
        this.message = e.getMessage();
        ErrorType errorType = null;
        if (e instanceof ErrorTypeException ete) {
            errorType = ete.getErrorType();
            this.field = ete.getField();
        } else if (e instanceof ErrorTypeRuntimeException etre) {
            errorType = etre.getErrorType();
        }
        if (errorType != null) {
            this.status = errorType.getStatus();
            // An ErrorType that is not an EnumType changes only the status; code and message stay
            // as set above.
            if (errorType instanceof EnumType<?> type) {
                this.code = type.getType();
                this.message = type.getTranslatedType();
            }
        }
    }
}
