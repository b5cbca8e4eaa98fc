package io.lanrara.common.web.response;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lombok.Getter;
import lombok.NoArgsConstructor;

import org.springframework.data.domain.Page;

/**
 * One page of a search as views, with the search form that asked for it.
 */
@Getter
@NoArgsConstructor
public class ResponseListWrapper<VIEW, SF> {
    private SF searchForm;
    private List<VIEW> content = new ArrayList<>();
    private long totalElements;
    private int totalPages;
    private int page;
    private int pageSize;

    public ResponseListWrapper(SF searchForm) {
        this.searchForm = searchForm;
    }

    /**
     * Fills the wrapper from the page, each entity turned into its view.
     */
    public <E> ResponseListWrapper<VIEW, SF> createResult(Page<E> result, Function<E, VIEW> toView) {
        this.content = new ArrayList<>(result.getContent().stream().map(toView).toList());
        this.totalElements = result.getTotalElements();
        this.totalPages = result.getTotalPages();
        this.page = result.getNumber();
        this.pageSize = result.getSize();
        return this;
    }
}
