/*
 * Implements the package's LocalCacheManager over the JCache API, backed by the Caffeine
 * provider's default CacheManager. Every read and write resolves its region by name through
 * getCache. The overloads taking key parts first build one string key: plain, prefixed with a
 * class name, or prefixed with the class name and the current request's site alias. Regions come
 * from createCache, which also caps the entry count, or from getOrCreateCache, which copes with a
 * concurrent creator. Both expire entries a fixed time after creation.
 */
package io.lanrara.common.cache.javax;

import io.lanrara.common.cache.CacheConfiguration;
import io.lanrara.common.web.request.WebRequestContext;

import com.github.benmanes.caffeine.jcache.configuration.CaffeineConfiguration;
import com.github.benmanes.caffeine.jcache.spi.CaffeineCachingProvider;

import java.util.Map;
import java.util.OptionalLong;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.CacheException;
import javax.cache.CacheManager;
import javax.cache.Caching;
import javax.cache.expiry.CreatedExpiryPolicy;
import javax.cache.expiry.Duration;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Local cache regions on a JCache provider (Caffeine); a region is created with its time to live and
 * largest entry count.
 */
@Service(LocalCacheManager.BEAN_NAME)
public class JCacheLocalCacheManager implements LocalCacheManager {

    private static final String KEY_SEPARATOR = "_";

    /**
     * The provider's default manager, so regions are shared with any other code that asks the
     * Caffeine provider for its default manager in the same class loader.
     */
    protected final CacheManager cacheManager = Caching.getCachingProvider(CaffeineCachingProvider.class.getName()).getCacheManager();

    @Override
    public Cache getCache(String cacheName) {
        // JCache returns null for a region that was never created; callers of the operations below
        // must create the region first.
        return cacheManager.getCache(cacheName);
    }

    @Override
    public CacheManager getCacheManager() {
        return cacheManager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void put(String cacheName, String uniqueKey, Object value) {
        getCache(cacheName).put(uniqueKey, value);
    }

    @Override
    public void put(String cacheName, Object value, Class<?> clazz, String... cacheKeys) {
        put(cacheName, buildKey(clazz, cacheKeys), value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void putAll(String cacheName, Map<String, Object> values) {
        getCache(cacheName).putAll(values);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean contains(String cacheName, String uniqueKey) {
        return getCache(cacheName).containsKey(uniqueKey);
    }

    @Override
    public boolean contains(String cacheName, String... cacheKeys) {
        return contains(cacheName, buildKey(cacheKeys));
    }

    @Override
    public boolean contains(String cacheName, Class<?> clazz, String... cacheKeys) {
        return contains(cacheName, buildKey(clazz, cacheKeys));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String cacheName, String uniqueKey) {
        // Null when the key is absent or its entry has expired.
        return (T) getCache(cacheName).get(uniqueKey);
    }

    @Override
    public <T> T get(String cacheName, String... cacheKey) {
        return get(cacheName, buildKey(cacheKey));
    }

    @Override
    public <T> T get(String cacheName, Class<?> clazz, String... cacheKeys) {
        return get(cacheName, buildKey(clazz, cacheKeys));
    }

    @Override
    public void removeAll(String cacheName) {
        getCache(cacheName).removeAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void remove(String cacheName, String uniqueKey) {
        getCache(cacheName).remove(uniqueKey);
    }

    @Override
    public void remove(String cacheName, String... cacheKeys) {
        remove(cacheName, buildKey(cacheKeys));
    }

    @Override
    public void remove(String cacheName, Class<?> clazz, String... cacheKeys) {
        remove(cacheName, buildKey(clazz, cacheKeys));
    }

    @Override
    public String buildKey(String... sourceKeys) {
        return StringUtils.join(sourceKeys, KEY_SEPARATOR);
    }

    /**
     * The key of the current request's site: the site alias goes before the source keys.
     */
    @Override
    public String buildKey(Class<?> clazz, String... sourceKeys) {
        WebRequestContext context = WebRequestContext.getWebRequestContext();
        String siteAlias = context == null ? null : context.getSiteAlias();
        // For class com.x.Foo, site "shop" and parts ("a"), the key is "com.x.Foo_shop_a". Outside
        // a request the alias is null, the join makes it empty, and the key is "com.x.Foo__a".
        return buildKeyIgnoreSite(clazz, ArrayUtils.insert(0, sourceKeys, siteAlias));
    }

    @Override
    public String buildKeyIgnoreSite(Class<?> clazz, String... sourceKeys) {
        return clazz.getName() + KEY_SEPARATOR + buildKey(sourceKeys);
    }

    @Override
    public Cache<Object, Object> createCache(String cacheName, int ttlSeconds, int heapEntries) {
        return createCache(cacheName, ttlSeconds, heapEntries, Object.class, Object.class);
    }

    @Override
    public <K, V> Cache<K, V> createCache(String cacheName, int ttlSeconds, int heapEntries, Class<K> key, Class<V> value) {
        CaffeineConfiguration<K, V> configuration = configuration(ttlSeconds, key, value);
        // Caffeine evicts entries once the region holds more than heapEntries of them.
        configuration.setMaximumSize(OptionalLong.of(heapEntries));
        // JCache throws CacheException when a region of this name already exists.
        return cacheManager.createCache(cacheName, configuration);
    }

    /**
     * The regions live on the heap only: diskMb has no store to size.
     */
    @Override
    public <K, V> Cache<K, V> getOrCreateCache(String cacheName, int ttlSeconds, int diskMb, Class<K> key, Class<V> value) {
        // Fast path: a region already made is returned as it is, with the ttl it was created with.
        Cache<K, V> cache = cacheManager.getCache(cacheName, key, value);
        if (cache != null) {
            return cache;
        }
        try {
            // Regions made here have a time to live but no entry cap.
            return cacheManager.createCache(cacheName, configuration(ttlSeconds, key, value));
        } catch (CacheException e) {
            cache = cacheManager.getCache(cacheName, key, value);
            if (cache == null) {
                throw e;
            }
            return cache;
        }
    }

    @Override
    public <K, V> Cache<K, V> getOrCreateCache(CacheConfiguration config, Class<K> key, Class<V> value) {
        // Zero for diskMb, which plays no part in creating the region.
        return getOrCreateCache(config.getRegion(), config.getTtl(), 0, key, value);
    }

    private <K, V> CaffeineConfiguration<K, V> configuration(int ttlSeconds, Class<K> key, Class<V> value) {
        CaffeineConfiguration<K, V> configuration = new CaffeineConfiguration<>();
        configuration.setTypes(key, value);
        // Expiry counts from creation only: with a ttl of 60, an entry put at t and overwritten at
        // t+50 still expires at t+60.
        configuration.setExpiryPolicyFactory(CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.SECONDS, ttlSeconds)));
        return configuration;
    }
}
