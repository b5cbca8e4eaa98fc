/*
 * Adapts a Spring Cache to Thymeleaf's ICache so that Thymeleaf caches can be kept in a
 * Spring-managed cache. put wraps each value with its creation time. The checked get passes that
 * time to Thymeleaf's validity checker, and a rejected or absent entry is reported as a miss by
 * returning null.
 */
package io.lanrara.common.thymeleaf;

import java.io.Serializable;
import java.util.Set;

import org.springframework.cache.Cache;
import org.thymeleaf.cache.ICache;
import org.thymeleaf.cache.ICacheEntryValidityChecker;

public class TemplateCache<K, V> implements ICache<K, V> {

   private final Cache cache;

   public TemplateCache(final Cache cache) {
      this.cache = cache;
   }

   /**
    * The wrapper is Serializable so that a cache which serializes its values can store it. For
    * that to work, the wrapped value must be serializable too.
    */
   private static final class CacheEntry<V> implements Serializable {

      private final V value;
      private final long timestamp;

      public CacheEntry(final V value) {
         this.value = value;
         this.timestamp = System.currentTimeMillis();
      }

      public V getValue() {
         return value;
      }
      public long getTimestamp() {
         return timestamp;
      }
   }


   @Override
   public void put(K key, V value) {
      // values are stored wrapped so that the read side can check their age
      this.cache.put(key, new CacheEntry<>(value));
   }

   @Override
   public V get(K key) {
      // The typed lookup expects a CacheEntry. Spring's Cache.get with a type throws
      // IllegalStateException when the stored value has a different type.
      CacheEntry<V> entry = cache.get(key, CacheEntry.class);
      return entry == null ? null : entry.getValue();
   }

   @Override
   public V get(K key, ICacheEntryValidityChecker<? super K, ? super V> validityChecker) {
      CacheEntry<V> entry = cache.get(key, CacheEntry.class);

      if (entry == null) {
         return null;
      }

      final V value = entry.getValue();

      // A null checker accepts every entry. A failed check returns null but leaves the entry in
      // the cache, so later reads check it again.
      if (validityChecker != null && !validityChecker.checkIsValueStillValid(key, value, entry.getTimestamp())) {
         return null;
      }

      return value;
   }

   @Override
   public void clear() {
      this.cache.clear();
   }

   @Override
   public void clearKey(K key) {
      this.cache.evict(key);
   }

   @Override
   public Set<K> keySet() {
      return null;
   }
}
