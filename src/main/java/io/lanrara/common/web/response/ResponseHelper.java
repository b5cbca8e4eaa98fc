/*
 * Builds ResponseData answers from data, an error or an exception. It wraps a list page as
 * ResponseListData and copies an Apache HttpClient response into a Spring ResponseEntity of text.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;

public final class ResponseHelper {
    private ResponseHelper() {
    }

    public static <T> ResponseData<T> result(T data) {
        return new ResponseData<>(data, null);
    }

    public static <T> ResponseData<T> result(T data, ErrorDTO error) {
        return new ResponseData<>(data, error);
    }

    public static <T> ResponseData<T> result(Exception e) {
        return new ResponseData<>(null, new ErrorDTO(e));
    }

    public static <VIEW, SF> ResponseListData<VIEW, SF> resultList(ResponseListWrapper<VIEW, SF> wrapper) {
        return new ResponseListData<>(wrapper, null);
    }

    /**
     * The status, headers and body text of an HTTP client response, which is then closed.
     */
    public static ResponseEntity<String> getResponseToStringData(CloseableHttpResponse response) throws IOException {
        // Try-with-resources closes the response even when reading the headers or the body throws,
        // which releases its connection.
        try (response) {
            HttpHeaders headers = new HttpHeaders();
            for (Header header : response.getAllHeaders()) {
                headers.add(header.getName(), header.getValue());
            }
            // EntityUtils.toString reads the whole body in the entity's charset, or ISO-8859-1
            // when none is declared; a response without an entity gives a null body.
            String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity());
            return ResponseEntity.status(response.getStatusLine().getStatusCode()).headers(headers).body(body);
        }
    }
}
