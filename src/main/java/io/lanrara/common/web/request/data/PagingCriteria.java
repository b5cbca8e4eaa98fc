/*
 * Holds the paging and sorting state of a search form and turns it into Spring Data Sort objects
 * and into text. A null page or page size reads as 0 or 10, and a null direction reads as ASC in
 * both getOrders and getSortToString. The with* setters return the form cast to S so calls chain
 * on the concrete type. totalCount changes only through its setter.
 */
package io.lanrara.common.web.request.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.data.domain.Sort;

/**
 * Page, page size and the ordered sorts (property -> direction) of a search form.
 *
 * @param <S> the concrete form type, returned by the with* methods
 */
@SuppressWarnings("unchecked")
public abstract class PagingCriteria<S> implements SearchForm<S>, Serializable {

    protected Integer page;
    protected Integer pageSize;
    /**
     * Insertion order is kept and sets the priority: the first key is the primary order.
     */
    protected LinkedHashMap<String, Sort.Direction> sorts = new LinkedHashMap<>();
    protected Boolean ignoreCache;
    protected long totalCount;

    /**
     * The form's sorts in their order; without any, the default property (when given) in the
     * default direction (ASC when null), else no sort.
     */
    public Sort getOrders(String defaultSortProperty, Sort.Direction defaultDirection) {
        if (MapUtils.isNotEmpty(sorts)) {
            Sort sort = Sort.unsorted();
            for (Map.Entry<String, Sort.Direction> entry : sorts.entrySet()) {
                // Each entry is appended with Sort.and, so {name: DESC, id: null} gives name DESC,
                // then id ASC.
                sort = sort.and(Sort.by(entry.getValue() == null ? Sort.Direction.ASC : entry.getValue(), entry.getKey()));
            }
            return sort;
        }
        if (defaultSortProperty != null) {
            // Reached only when the form has no sorts, so defaults never mix with form sorts.
            return Sort.by(defaultDirection == null ? Sort.Direction.ASC : defaultDirection, defaultSortProperty);
        }
        return Sort.unsorted();
    }

    /**
     * The sorts as "property DIRECTION" texts, e.g. "name DESC".
     */
    public String[] getSortToString() {
        // Null or empty sorts give an empty array, never null.
        if (MapUtils.isEmpty(sorts)) {
            return new String[0];
        }
        return sorts.entrySet().stream()
                .map(entry -> entry.getKey() + " " + (entry.getValue() == null ? Sort.Direction.ASC : entry.getValue()).name())
                .toArray(String[]::new);
    }

    @Override
    public Integer getPage() {
        return page == null ? 0 : page;
    }

    @Override
    public Integer getPageSize() {
        return pageSize == null ? 10 : pageSize;
    }

    @Override
    public String[] getSort() {
        return getSortToString();
    }

    @Override
    public Sort getSort(String defaultSortProperty, Sort.Direction defaultDirection) {
        return getOrders(defaultSortProperty, defaultDirection);
    }

    /**
     * Returns this cast to S; the cast holds only when S is the extending class itself.
     */
    public S withPage(int page) {
        this.page = page;
        return (S) this;
    }

    public S withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (S) this;
    }

    /**
     * Stores the caller's map itself, so later changes to it show in the form; null is allowed and
     * reads as no sorts.
     */
    public S withSorts(LinkedHashMap<String, Sort.Direction> sorts) {
        this.sorts = sorts;
        return (S) this;
    }

    public LinkedHashMap<String, Sort.Direction> getSorts() {
        return sorts;
    }

    public void setSorts(LinkedHashMap<String, Sort.Direction> sorts) {
        this.sorts = sorts;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setIgnoreCache(Boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
