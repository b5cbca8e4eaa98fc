/*
 * Exception carrying a search ErrorType, optionally with the field it concerns; both forms pass
 * straight to the base class.
 */
package io.lanrara.common.search.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class SearchServiceException extends ErrorTypeException {

    public SearchServiceException(ErrorType errorType) {
        super(errorType);
    }

    public SearchServiceException(String field, ErrorType errorType) {
        super(field, errorType);
    }
}
