/*
 * A file-service failure identified by an ErrorType; storage handlers' getResource may throw it.
 */
package io.lanrara.common.file.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class FileServiceException extends ErrorTypeException {

    public FileServiceException(final ErrorType errorType) {
        super(errorType);
    }
}
