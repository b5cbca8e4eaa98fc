/*
 * Narrows ResponseData to a paged ResponseListWrapper payload, so list answers carry a typed page
 * and an optional error.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class ResponseListData<VIEW, SF> extends ResponseData<ResponseListWrapper<VIEW, SF>> {
    public ResponseListData(ResponseListWrapper<VIEW, SF> data, ErrorDTO error) {
        super(data, error);
    }
}
