/*
 * Wraps a LocalCacheManager so that one named cache region can be used with typed keys and values.
 * Each constructor ends by creating the region with its name and TTL, so the region exists as soon
 * as an instance does, and every later call passes the stored cacheName to the manager. Keys
 * become one string through buildKey before they reach the manager, and the manager's own buildKey
 * joins keys with several parts.
 */
package io.lanrara.common.cache;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

public class LocalCache<K, V> {

    /**
     * Prefix that getLocalCacheBeanName joins to a cache name, so "orders" becomes
     * "rcmLocalCache_orders".
     */
    private static final String BEAN_NAME_PREFIX = "rcmLocalCache_";


    /**
     * One hour, 60 * 60 = 3600 seconds, used by the constructors that take no TTL.
     */
    private static final int DEFAULT_TTL_SECONDS = 60 * 60;

    protected final LocalCacheManager localCacheManager;
    protected final String cacheName;
    protected final int ttlSeconds;

    /**
     * Gets the manager from the application context through LocalCacheHelper, so that bean must be
     * registered before this runs.
     */
    LocalCache(String cacheName) {
        this(LocalCacheHelper.getCacheManager(), cacheName);
    }

    LocalCache(String cacheName, int ttlSeconds) {
        this(LocalCacheHelper.getCacheManager(), cacheName, ttlSeconds);
    }

    LocalCache(LocalCacheManager localCacheManager, String cacheName) {
        this(localCacheManager, cacheName, DEFAULT_TTL_SECONDS);
    }

    LocalCache(LocalCacheManager localCacheManager, String cacheName, int ttlSeconds) {
        this.localCacheManager = localCacheManager;
        this.cacheName = cacheName;
        this.ttlSeconds = ttlSeconds;
        // Runs after the fields are set, so an exception from createCache propagates and no
        // instance is returned.
        createCache(cacheName, ttlSeconds);
    }

    private static String getLocalCacheBeanName(String cacheName) {
        return BEAN_NAME_PREFIX + cacheName;
    }

    public boolean containsKey(K key) {
        return contains(key);
    }

    public Cache getCache(String region) {
        return localCacheManager.getCache(region);
    }

    public CacheManager getCacheManager() {
        return localCacheManager.getCacheManager();
    }

    public void put(K key, V value) {
        localCacheManager.put(cacheName, buildKey(key), value);
    }

    /**
     * Uses String.valueOf directly, which for one key gives the same string as buildKey.
     */
    public boolean contains(K cacheKey) {
        return localCacheManager.contains(cacheName, String.valueOf(cacheKey));
    }

    public boolean contains(K... cacheKey) {
        return localCacheManager.contains(cacheName, buildKey(cacheKey));
    }


    /**
     * For a single argument Java picks this overload over the varargs one.
     */
    public V get(K cacheKey) {
        return localCacheManager.get(cacheName, buildKey(cacheKey));
    }

    public V get(K... cacheKey) {
        return localCacheManager.get(cacheName, buildKey(cacheKey));
    }

    public void removeAll() {
        localCacheManager.removeAll(cacheName);
    }

    public void clear() {
        removeAll();
    }

    public void remove(K cacheKey) {
        localCacheManager.remove(cacheName, buildKey(cacheKey));
    }

    public void remove(K... cacheKey) {
        localCacheManager.remove(cacheName, buildKey(cacheKey));
    }

    /**
     * <p>Builds the key.</p>
     *
     * @param cacheKey an array of {@link Object} objects.
     * @return a {@link String} object.
     */
    @SafeVarargs
    public final String buildKey(K... cacheKey) {
        // Null or empty input gives a null key, which callers pass to the manager unchanged.
        if (cacheKey == null || cacheKey.length == 0) {
            return null;
        }
        // A single part does not reach the manager, so buildKey(7) gives "7".
        if (cacheKey.length == 1) {
            return String.valueOf(cacheKey[0]);
        }
        // Each part goes through String.valueOf first, so null parts become "null" and ("a", 2) is
        // sent as {"a", "2"}.
        return localCacheManager.buildKey(Arrays.stream(cacheKey).map(String::valueOf).toArray(String[]::new));
    }

    /**
     * <p>buildKeyIgnoreSite.</p>
     *
     * @param clazz  a {@link Class} object.
     * @param params an array of {@link Object} objects.
     * @return a {@link String} object.
     */
    public String buildKeyIgnoreSite(Class<?> clazz, K... params) {
        // buildKey first reduces the params to one string, so the manager receives a single source
        // key.
        return localCacheManager.buildKeyIgnoreSite(clazz, buildKey(params));
    }

    public Cache createCache(String cacheName, int ttlSeconds) {
        return localCacheManager.createCache(cacheName, ttlSeconds);
    }

    public Cache createCache(String cacheName, int ttlSeconds, Class<K> key, Class<V> value) {
        return localCacheManager.createCache(cacheName, ttlSeconds, key, value);
    }


    public Cache createCache(CacheConfiguration config) {
        // Only the region and TTL of the configuration are used here.
        return localCacheManager.createCache(config.getRegion(), config.getTtl());
    }

    public Cache getOrCreateCache(String cacheName, int ttlSeconds, Class<K> key, Class<V> value) {
        return localCacheManager.getOrCreateCache(cacheName, ttlSeconds, key, value);
    }

    public Cache getOrCreateCache(CacheConfiguration config, Class<K> key, Class<V> value) {
        return localCacheManager.getOrCreateCache(config, key, value);
    }

    public boolean isTransactionAware() {
        return localCacheManager.isTransactionAware();
    }

    public Map<K, V> getAll() {

        return localCacheManager.getAll(cacheName);
    }


    public void forEach(Consumer<? super V> action) {
        // Fails at once on a null action, even when the region is empty.
        Objects.requireNonNull(action);
        getAll().values().forEach(action);
    }
}
