/*
 * Declares the operations on named JCache regions that LocalCache and LocalCacheHelper call.
 * contains, get and remove each come in three overloads: one ready key, several key parts, or a
 * class plus parts. The buildKey variants turn such parts into a single string key.
 */
package io.lanrara.common.cache.javax;

import io.lanrara.common.cache.CacheConfiguration;

import java.util.Map;

import javax.cache.Cache;
import javax.cache.CacheManager;

public interface LocalCacheManager {

    /**
     * Bean name that LocalCacheHelper.getCacheManager looks up in the application context.
     */
    String BEAN_NAME = "rcmJavaxLocalCacheManager";


    Cache getCache(String cacheName);

    CacheManager getCacheManager();

    void put(String cacheName, String uniqueKey, Object value);

    void put(String cacheName, Object value, Class<?> clazz, String... cacheKeys);

    void putAll(String cacheName, Map<String, Object> values);

    /**
     * LocalCache passes a key already reduced to one string, so Java resolves its calls to this
     * single-key overload.
     */
    boolean contains(String cacheName, String uniqueKey);

    boolean contains(String cacheName, String... cacheKeys);

    boolean contains(String cacheName, Class<?> clazz, String... cacheKeys);

    <T> T get(String cacheName, String uniqueKey);

    <T> T get(String cacheName, String... cacheKey);

    <T> T get(String cacheName, Class<?> clazz, String... cacheKeys);

    void removeAll(String cacheName);

    void remove(String cacheName, String uniqueKey);

    void remove(String cacheName, String... cacheKeys);

    void remove(String cacheName, Class<?> clazz, String... cacheKeys);

    /**
     * LocalCache sends keys with several parts here, after it converts each part with
     * String.valueOf.
     */
    String buildKey(String... sourceKeys);

    String buildKey(Class<?> clazz, String... sourceKeys);

    String buildKeyIgnoreSite(Class<?> clazz, String... sourceKeys);

    Cache<Object, Object> createCache(String cacheName, int ttlSeconds, int heapEntries);

    <K, V> Cache<K, V> createCache(String cacheName, int ttlSeconds, int heapEntries, Class<K> key, Class<V> value);


    <K, V> Cache<K, V> getOrCreateCache(String cacheName, int ttlSeconds, int diskMb, Class<K> key, Class<V> value);

    <K, V> Cache<K, V> getOrCreateCache(CacheConfiguration config, Class<K> key, Class<V> value);
}
