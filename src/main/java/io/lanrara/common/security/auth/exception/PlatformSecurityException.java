/*
 * Security exception that carries a PlatformSecurityErrorType and, optionally, its cause, both
 * handed on to ErrorTypeRuntimeException.
 */
package io.lanrara.common.security.auth.exception;

import io.lanrara.common.exception.ErrorTypeRuntimeException;

public class PlatformSecurityException extends ErrorTypeRuntimeException {
    public PlatformSecurityException(PlatformSecurityErrorType errorType) {
        super(errorType);
    }

    public PlatformSecurityException(PlatformSecurityErrorType errorType, Throwable cause) {
        super(errorType, cause);
    }
}
