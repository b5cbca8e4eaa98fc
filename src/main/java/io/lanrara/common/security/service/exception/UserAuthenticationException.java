/*
 * Exception carrying a user registration or sign-in ErrorType, passed straight to its base class.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class UserAuthenticationException extends ErrorTypeException {

    public UserAuthenticationException(final ErrorType errorType) {
        super(errorType);
    }
}
