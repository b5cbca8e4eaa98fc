/*
 * Signals a metadata error, passing the affected property name and its MetadataErrorType to
 * ErrorTypeException.
 */
package io.lanrara.common.presentation.component.metadata.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class MetadataException extends ErrorTypeException {

    public MetadataException(String propertyName, MetadataErrorType errorType) {
        super(propertyName, errorType);
    }

}
