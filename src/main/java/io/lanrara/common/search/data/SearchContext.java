package io.lanrara.common.search.data;

/**
 * A search over one entity class driven by a search form.
 *
 * @param <T> the searched entity
 * @param <S> the search form
 */
public interface SearchContext<T, S> {

    String getCacheKey(String prefix);

    /**
     * Puts the form back to the filters and sorts its caller sent.
     */
    void revertSearchForm();

    Class<T> getEntityClass();
}
