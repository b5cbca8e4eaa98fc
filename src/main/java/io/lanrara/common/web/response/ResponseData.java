package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A service answer: its data, or the error that kept it from being made.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseData<T> {
    private T data;
    private ErrorDTO error;

    public boolean isSuccess() {
        return error == null || !error.isError();
    }
}
