/*
 * Carries a data export request's outcome, an export ID plus error details; the with-methods set a
 * field on this same instance and return it for chaining.
 */
package io.lanrara.common.presentation.component;

import io.lanrara.common.exception.error.ErrorDTO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 데이터 export 요청의 결과(데이터 export ID와 오류 정보)를 담는다.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EntityExportResult implements Serializable {
    protected Long dataExportId;
    protected ErrorDTO error = new ErrorDTO();

    public boolean isError() {
        // A null error counts as success, so withError(null) clears the failure.
        return error != null && error.isError();
    }

    public EntityExportResult withDataExportId(Long dataExportId) {
        this.dataExportId = dataExportId;
        return this;
    }

    public EntityExportResult withError(ErrorDTO error) {
        this.error = error;
        return this;
    }
}
