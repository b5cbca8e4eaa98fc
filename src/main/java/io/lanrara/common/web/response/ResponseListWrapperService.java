package io.lanrara.common.web.response;

import io.lanrara.common.web.request.data.SearchForm;

import org.springframework.data.domain.Page;

/**
 * It has public methods that change entity to view.
 */
public interface ResponseListWrapperService<ENTITY, SEARCHFORM extends SearchForm<SEARCHFORM>, VIEW> {

    Page<ENTITY> getSearchResult(SEARCHFORM searchForm);

    VIEW getView(ENTITY entity);

    default ResponseListWrapper<VIEW, SEARCHFORM> createResponseListWrapper(SEARCHFORM searchform) {
        ResponseListWrapper<VIEW, SEARCHFORM> responseListWrapper =
                new ResponseListWrapper<VIEW, SEARCHFORM>(searchform);
        // The search runs once here, and getView maps each entity of the returned page into the
        // wrapper's result.
        responseListWrapper.createResult(getSearchResult(searchform), this::getView);

        return responseListWrapper;
    }

    /**
     * Create result list data.
     *
     * @param searchform the search form
     * @return the response list data
     */
    default ResponseListData<VIEW, SEARCHFORM> createResponseListData(SEARCHFORM searchform) {
        // Runs the whole search through createResponseListWrapper before handing the filled
        // wrapper to ResponseHelper.
        return ResponseHelper.resultList(createResponseListWrapper(searchform));
    }
}
