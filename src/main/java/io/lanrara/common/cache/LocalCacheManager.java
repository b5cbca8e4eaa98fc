/*
 * Keeps named cache regions in one Spring CaffeineCacheManager and reads and writes them by string
 * key. Every operation resolves its region through getCache. createCache and getOrCreateCache give
 * a region a Caffeine cache whose entries expire a fixed time after they are written. buildKey and
 * buildKeyIgnoreSite compose the string keys from parts.
 */
package io.lanrara.common.cache;

import com.github.benmanes.caffeine.cache.Caffeine;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.caffeine.CaffeineCache;
import org.springframework.cache.caffeine.CaffeineCacheManager;
import org.springframework.stereotype.Service;

/**
 * Local (in-process) cache regions on Spring's cache abstraction; each region has its own time to live.
 */
@Service(LocalCacheManager.BEAN_NAME)
public class LocalCacheManager {

    public static final String BEAN_NAME = "rcmLocalCacheManager";

    private static final String KEY_SEPARATOR = "_";

    /**
     * Built with no cache names, so the manager runs in dynamic mode: getCache on an unknown name
     * creates a region with default settings and no expiry.
     */
    protected final CaffeineCacheManager cacheManager = new CaffeineCacheManager();

    public Cache getCache(String cacheName) {
        return cacheManager.getCache(cacheName);
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    /**
     * Puts and evictions take effect at once, not at the commit of a surrounding transaction.
     */
    public boolean isTransactionAware() {
        return false;
    }

    public void put(String cacheName, String uniqueKey, Object value) {
        getCache(cacheName).put(uniqueKey, value);
    }

    public boolean contains(String cacheName, String uniqueKey) {
        // A key stored with a null value still counts as present, because Spring returns a
        // non-null wrapper holding the null.
        return getCache(cacheName).get(uniqueKey) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String cacheName, String uniqueKey) {
        Cache.ValueWrapper wrapper = getCache(cacheName).get(uniqueKey);
        // Null both when the key is absent and when a null value was stored; the two cases are not
        // told apart.
        return wrapper == null ? null : (T) wrapper.get();
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> getAll(String cacheName) {
        // The cast holds because every region comes from the CaffeineCacheManager; the result is a
        // separate HashMap, so later puts don't show in it.
        return new HashMap<>((Map<K, V>) ((CaffeineCache) getCache(cacheName)).getNativeCache().asMap());
    }

    public void remove(String cacheName, String uniqueKey) {
        getCache(cacheName).evict(uniqueKey);
    }

    public void removeAll(String cacheName) {
        getCache(cacheName).clear();
    }

    public String buildKey(String... sourceKeys) {
        // Null parts become empty strings, so ("a", null, "c") gives "a__c".
        return StringUtils.join(sourceKeys, KEY_SEPARATOR);
    }

    public String buildKeyIgnoreSite(Class<?> clazz, String... sourceKeys) {
        // For class com.x.Foo and parts ("a", "b") the key is "com.x.Foo_a_b".
        return clazz.getName() + KEY_SEPARATOR + buildKey(sourceKeys);
    }

    public Cache createCache(String cacheName, int ttlSeconds) {
        // Registering under a name already in use puts the new cache in that name's place; the
        // time to live counts from each write of an entry.
        cacheManager.registerCustomCache(cacheName, Caffeine.newBuilder().expireAfterWrite(Duration.ofSeconds(ttlSeconds)).build());
        return getCache(cacheName);
    }

    public <K, V> Cache createCache(String cacheName, int ttlSeconds, Class<K> key, Class<V> value) {
        return createCache(cacheName, ttlSeconds);
    }

    public <K, V> Cache getOrCreateCache(String cacheName, int ttlSeconds, Class<K> key, Class<V> value) {
        // An existing region is returned as it is, so ttlSeconds only matters the first time the
        // region is created.
        return cacheManager.getCacheNames().contains(cacheName) ? getCache(cacheName) : createCache(cacheName, ttlSeconds);
    }

    public <K, V> Cache getOrCreateCache(CacheConfiguration config, Class<K> key, Class<V> value) {
        return getOrCreateCache(config.getRegion(), config.getTtl(), key, value);
    }
}
