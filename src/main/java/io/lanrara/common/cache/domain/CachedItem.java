package io.lanrara.common.cache.domain;

/**
 * Record of a cache region cleared for an entity class.
 */
public interface CachedItem {

    Long getId();

    String getEntityClassName();

    void setEntityClassName(String entityClassName);

    String getCacheRegion();

    void setCacheRegion(String cacheRegion);
}
