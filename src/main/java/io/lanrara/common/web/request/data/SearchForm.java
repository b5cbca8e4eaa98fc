package io.lanrara.common.web.request.data;

import org.springframework.data.domain.Sort;

/**
 * A search form with paging and sorting.
 *
 * @param <S> the concrete form type
 */
public interface SearchForm<S> extends SearchFormWrapper<S> {

    Boolean getExactMatch();

    Integer getPage();

    Integer getPageSize();

    String[] getSort();

    Sort getSort(String defaultSortProperty, Sort.Direction defaultDirection);

    boolean isIgnoreCache();
}
