/*
 * Looks up the shared LocalCacheManager bean by its fixed name and offers get-or-create access to
 * JCache regions. The full getCache overload falls back to that bean when no manager is given. It
 * reads the region and creates it only when the region is absent.
 */
package io.lanrara.common.cache.javax;

import io.lanrara.common.configuration.ApplicationContextHolder;

import javax.cache.Cache;
import javax.cache.CacheException;

public class LocalCacheHelper {

    public static LocalCacheManager getCacheManager() {
        return ApplicationContextHolder.getBean(LocalCacheManager.BEAN_NAME, LocalCacheManager.class);
    }

    public static Cache getCache(String alias) {
        return getCacheManager().getCache(alias);
    }

    public static <K, T> Cache<K, T> getCache(Class keyClass, Class typeClass, String regionName, int maxTtl, int maxEntries) {
        return getCache(null, keyClass, typeClass, regionName, maxTtl, maxEntries);
    }

    public static <K, T> Cache<K, T> getCache(LocalCacheManager cacheManager, Class keyClass, Class typeClass, String regionName, int maxTtl, int maxEntries) {
        if (cacheManager == null) {
            cacheManager = getCacheManager();
        }
        Cache<K, T> cache = cacheManager.getCache(regionName);
        if (cache == null) {
            try {
                // maxTtl and maxEntries go in as the TTL seconds and the heap entry count.
                cache = cacheManager.createCache(regionName, maxTtl, maxEntries, keyClass, typeClass);
            } catch (CacheException e) {
                // another thread created the region in the meantime
                cache = cacheManager.getCache(regionName);
                // If the region is still missing after the failed create, the original exception
                // is rethrown instead of returning null.
                if (cache == null) {
                    throw e;
                }
            }
        }
        return cache;
    }
}
