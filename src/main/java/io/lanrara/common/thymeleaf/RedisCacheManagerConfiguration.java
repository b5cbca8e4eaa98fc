/*
 * Registers a Spring cache manager named rcmRedisCacheManager, backed by Redis through the
 * application's connection factory and built with RedisCacheManager's default settings.
 */
package io.lanrara.common.thymeleaf;

import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;

@Configuration
public class RedisCacheManagerConfiguration {

   @Bean("rcmRedisCacheManager")
   public CacheManager rcmRedisCacheManager(RedisConnectionFactory connectionFactory) {
      return RedisCacheManager.create(connectionFactory);
   }
}
