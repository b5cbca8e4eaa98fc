/*
 * Contract for turning each entity into a list-item view, with an optional page source.
 */
package io.lanrara.common.web.response;

import org.springframework.data.domain.Page;

public interface ResponseListService<ENTITY, LISTVIEW> {

    /**
     * Returns null unless an implementation overrides it, so callers must handle a missing page.
     */
    default Page<ENTITY> getPage() {
        return null;
    }

    LISTVIEW createListItem(ENTITY entity);
}
