/*
 * Lists the token-check error types, a mismatched and an expired token, both mapped to 401
 * Unauthorized, each with a code, label, Korean description and message key.
 */
package io.lanrara.common.security.auth.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Error types of the token checks.
 */
public class PlatformSecurityErrorType extends EnumType<PlatformSecurityErrorType> implements ErrorType {

    public static final PlatformSecurityErrorType TOKEN_MISMATCH = new PlatformSecurityErrorType("TOKEN_MISMATCH", "Token mismatch", "토큰이 유효하지 않습니다.", "token.mismatch", HttpStatus.UNAUTHORIZED);
    public static final PlatformSecurityErrorType TOKEN_EXPIRED = new PlatformSecurityErrorType("TOKEN_EXPIRED", "Token expired", "만료된 토큰입니다.", "token.expired", HttpStatus.UNAUTHORIZED);

    private final int status;

    public PlatformSecurityErrorType(final String type, final String friendlyType, final String description, final String messageKey, final HttpStatus status) {
        super(100, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    /**
     * Private form that sets only the status, to 401, leaving the rest to the base class's
     * no-argument constructor; only this class can call it.
     */
    private PlatformSecurityErrorType() {
        status = HttpStatus.UNAUTHORIZED.value();
    }

    @Override
    public int getStatus() {
        return status;
    }
}
