/*
 * Covers three cache paths in the running program. LocalCache regions are named and given an entry
 * lifetime. The javax.cache regions are built by LocalCacheHelper. The eviction hook is reached
 * through CacheEvictExtensionManager's proxy. The last test needs the autowired LocalCacheManager
 * and the database, because eviction both empties the region and writes a row into T_CACHED_ITEM.
 */
package io.lanrara.common.cache;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.cache.service.extension.CacheEvictExtensionManager;
import io.lanrara.common.i18n.domain.MessagePropertyImpl;

import javax.cache.Cache;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/** Typed Spring-cache regions, JCache regions and the recorded message-property eviction. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class LocalCacheTest {

  private static final String MESSAGE_REGION = "blMessagePropertyValueElements";

  @Autowired
  private LocalCacheManager localCacheManager;

  @Autowired
  private CacheEvictExtensionManager cacheEvictExtensionManager;

  @Autowired
  private JdbcTemplate jdbcTemplate;

  @Test
  void regionPutGetRemove() {
    // The second argument is the entry lifetime; the expiry test below shows a value of 1 lapsing
    // within 1.5 seconds, so 60 outlasts this test.
    LocalCache<String, String> cache = new LocalCache<>("local-test-region", 60);
    cache.put("a", "1");
    cache.put("b", "2");

    assertThat(cache.get("a")).isEqualTo("1");
    assertThat(cache.containsKey("b")).isTrue();
    assertThat(cache.getAll()).containsEntry("a", "1").containsEntry("b", "2");

    cache.remove("a");
    assertThat(cache.get("a")).isNull();
    assertThat(cache.get("b")).isEqualTo("2");
    // Asking for another name hands back a region of that name, not this one.
    assertThat(cache.getCache("other-region").getName()).isEqualTo("other-region");
  }

  @Test
  void regionEntriesExpireAfterTheirTimeToLive() throws InterruptedException {
    LocalCache<String, String> cache = new LocalCache<>("local-short-region", 1);
    cache.put("a", "1");
    assertThat(cache.get("a")).isEqualTo("1");

    // Sleeping 1.5 seconds goes past the lifetime of 1 set above, with slack for the entry to
    // lapse.
    Thread.sleep(1500);
    assertThat(cache.get("a")).isNull();
  }

  @Test
  void jcacheRegionIsCreatedAndRead() {
    // Only the region name is needed later to find the same region again, both through the helper
    // and through its cache manager.
    Cache<String, String> cache = io.lanrara.common.cache.javax.LocalCacheHelper.getCache(String.class, String.class, "jcache-test-region", 60, 100);
    cache.put("k", "v");

    assertThat(io.lanrara.common.cache.javax.LocalCacheHelper.getCache("jcache-test-region").get("k")).isEqualTo("v");
    assertThat((String) io.lanrara.common.cache.javax.LocalCacheHelper.getCacheManager().get("jcache-test-region", "k")).isEqualTo("v");
  }

  @Test
  void messagePropertyEvictionClearsTheRegionAndIsRecorded() {
    localCacheManager.put(MESSAGE_REGION, "greeting", "hello");

    // The MessagePropertyImpl class name ties this call to MESSAGE_REGION. The test then checks
    // that the region is empty and that exactly one row was recorded.
    cacheEvictExtensionManager.getProxy().postEvictQueueProcess(MessagePropertyImpl.class.getName(), 1L);

    assertThat(localCacheManager.contains(MESSAGE_REGION, "greeting")).isFalse();
    assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM T_CACHED_ITEM WHERE ENTITY_CLASS_NAME = ? AND CACHE_REGION = ?",
        Integer.class, MessagePropertyImpl.class.getName(), MESSAGE_REGION)).isEqualTo(1);
  }
}
