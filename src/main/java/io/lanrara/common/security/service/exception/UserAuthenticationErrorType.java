/*
 * Lists the error types of user registration and sign-in, here only an invalid name mapped to 400,
 * each with a code, label, Korean description, message key and HTTP status.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Error types of user registration and sign-in.
 */
public class UserAuthenticationErrorType extends EnumType<UserAuthenticationErrorType> implements ErrorType {

    public static final UserAuthenticationErrorType INVALID_NAME = new UserAuthenticationErrorType("INVALID_NAME", "Invalid name", "이름이 유효하지 않습니다.", "invalid.name", HttpStatus.BAD_REQUEST);

    private final int status;

    public UserAuthenticationErrorType(final String type, final String friendlyType, final String description, final String messageKey, final HttpStatus status) {
        super(100, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    /**
     * Private form that sets only the status, to 400, leaving the rest to the base class's
     * no-argument constructor.
     */
    private UserAuthenticationErrorType() {
        status = HttpStatus.BAD_REQUEST.value();
    }

    @Override
    public int getStatus() {
        return status;
    }
}
