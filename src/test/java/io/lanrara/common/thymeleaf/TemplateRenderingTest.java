/*
 * Renders through the context's SpringTemplateEngine in two ways: from template text handed in the
 * TemplateSpec's attributes under the raw-text prefix, and from a classpath template named
 * cache-test. A third test puts an entry into the expression cache, finds a Redis key under the
 * thymeleaf-cache:: prefix, reads it back and clears it.
 */
package io.lanrara.common.thymeleaf;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.thymeleaf.resolver.extension.RawTextResolverExtensionHandler;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.thymeleaf.TemplateSpec;
import org.thymeleaf.cache.ExpressionCacheKey;
import org.thymeleaf.cache.ICache;
import org.thymeleaf.cache.ICacheManager;
import org.thymeleaf.context.Context;
import org.thymeleaf.spring6.SpringTemplateEngine;
import org.thymeleaf.templatemode.TemplateMode;

/** The program's template engine, its resolvers and the Redis-backed template cache. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class TemplateRenderingTest {

  @Autowired
  private SpringTemplateEngine templateEngine;

  @Autowired
  private ICacheManager thymeleafCacheManager;

  @Autowired
  private StringRedisTemplate redisTemplate;

  private static Context context(String name) {
    Context context = new Context();
    context.setVariable("name", name);
    return context;
  }

  @Test
  void rawTextTemplateIsRenderedWithItsVariable() {
    String prefix = RawTextResolverExtensionHandler.RAW_TEXT_PREFIX;
    // The template name and the attribute key are both RAW_TEXT_PREFIX and the attribute value is
    // the template text; in TEXT mode [[${name}]] is inlined, so "Kim" gives "Hello Kim!".
    TemplateSpec spec = new TemplateSpec(prefix, null, TemplateMode.TEXT, Map.of(prefix, "Hello [[${name}]]!"));

    assertThat(templateEngine.process(spec, context("Kim"))).isEqualTo("Hello Kim!");
  }

  @Test
  void classpathTemplateIsRendered() {
    // trim drops the whitespace around the template file's markup.
    assertThat(templateEngine.process("cache-test", context("Lee")).trim()).isEqualTo("<p>Lee</p>");
  }

  @Test
  void templateCacheHoldsItsEntryInRedis() {
    ICache<ExpressionCacheKey, Object> cache = thymeleafCacheManager.getExpressionCache();
    ExpressionCacheKey key = new ExpressionCacheKey("expression", "${name}");
    cache.put(key, "cached value");

    // keys scans for any key with the prefix, so entries written by other tests satisfy it too.
    assertThat(redisTemplate.keys("thymeleaf-cache::*")).isNotEmpty();
    assertThat(cache.get(key)).isEqualTo("cached value");

    cache.clearKey(key);
    // After clearKey the read misses and gives null.
    assertThat(cache.get(key)).isNull();
  }
}
