/*
 * Defines the error types the search service raises when a form names an entity or a field the
 * model lacks. Each carries a type code, an English label, a Korean description, a message key and
 * an HTTP status, here 400 for both.
 */
package io.lanrara.common.search.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Error types raised while a search form is checked against its entity.
 */
public class SearchServiceErrorType extends EnumType<SearchServiceErrorType> implements ErrorType {

    public final static ErrorType ENTITY_NOT_FOUND = new SearchServiceErrorType("ENTITY_NOT_FOUND", "Entity not found", "검색 대상 엔티티가 없습니다.", "search.entity.not.found", HttpStatus.BAD_REQUEST);
    public final static ErrorType FIELD_NOT_FOUND = new SearchServiceErrorType("FIELD_NOT_FOUND", "Field not found", "검색 필드가 엔티티에 없습니다.", "search.field.not.found", HttpStatus.BAD_REQUEST);

    private final int status;

    public SearchServiceErrorType(final String type, final String friendlyType, final String description, final String messageKey, final HttpStatus status) {
        super(100, type, friendlyType, description, messageKey);
        // Kept as the numeric code, e.g. BAD_REQUEST is stored as 400 and returned by getStatus.
        this.status = status.value();
    }

    @Override
    public int getStatus() {
        return status;
    }
}
