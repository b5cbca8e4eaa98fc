package io.lanrara.common.web.request.data.search;

import io.lanrara.common.transformer.dto.EntityBean;
import io.lanrara.common.web.request.data.FilterItem;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One filter item to check against the registered entity it searches.
 */
@Getter
@AllArgsConstructor
public class ModifyFilterRequest {
    private final EntityBean<?> entityBean;
    private final FilterItem filterItem;
    private final boolean hibernateSearch;
}
