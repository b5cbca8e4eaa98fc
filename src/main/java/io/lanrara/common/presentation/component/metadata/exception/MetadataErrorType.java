/*
 * Defines metadata error types, each carrying the HTTP status code to report with the error.
 */
package io.lanrara.common.presentation.component.metadata.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class MetadataErrorType extends EnumType<MetadataErrorType> implements ErrorType {

    public static final MetadataErrorType FIELD_TYPE_CHANGED =
            new MetadataErrorType("FIELD_TYPE_CHANGED",
                    "Fieldtype is changed.", "필드타입이 변경되었습니다. 필드를 다시 만들어야 합니다.",
                    "field.type.changed", HttpStatus.NOT_ACCEPTABLE);


    private final int status;

    /**
     * Stores only the numeric status, for example 406 for HttpStatus.NOT_ACCEPTABLE as used by
     * FIELD_TYPE_CHANGED.
     */
    public MetadataErrorType(String type, String friendlyType, String description, String messageKey,
                                HttpStatus status) {
        super(type, friendlyType, description);
        this.status = status.value();
    }

    /**
     * Instances built without arguments report status 500.
     */
    private MetadataErrorType() {
        this.status = 500;
    }

    public int getStatus() {
        return this.status;
    }

}
