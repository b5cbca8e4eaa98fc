/*
 * Merges the platform's template settings with Spring's Thymeleaf settings: each getter prefers
 * the platform value and uses Spring's value only when the platform value is null. It also
 * registers both property holders as beans. The getters' calls to those bean methods go through
 * the configuration proxy, so they read the bound singletons and not fresh objects.
 */
package io.lanrara.common.thymeleaf;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnExpression("${platform.config.common.thymeleaf.enabled:true}")
@Configuration
public class ThymeleafProperties {

   @Bean
   public PlatformThymeleafProperties platformThymeleafProperties() {
      return new PlatformThymeleafProperties();
   }

   @Bean
   public SpringThymeleafProperties springThymeleafProperties() {
      return new SpringThymeleafProperties();
   }

   public String getPrefix() {
      // defaultString replaces only null, so an empty platform prefix stays empty and does not
      // fall back to Spring's prefix.
      return StringUtils.defaultString(platformThymeleafProperties().getPrefix(), springThymeleafProperties().getPrefix());
   }

   public String getSuffix() {
      return StringUtils.defaultString(platformThymeleafProperties().getSuffix(), springThymeleafProperties().getSuffix());
   }

   public boolean isCacheable() {
      // For example, an unset platform flag with Spring cache false gives false, while a platform
      // value of true gives true whatever Spring says.
      return platformThymeleafProperties().getCacheable() == null ? springThymeleafProperties().isCache() : platformThymeleafProperties().getCacheable();
   }

   public long getCacheTimeToLive() {
      // The TTL comes only from the platform settings and has no Spring fallback.
      return platformThymeleafProperties().getCacheTimeToLive();
   }

   public String getEncoding() {
      return StringUtils.defaultString(platformThymeleafProperties().getEncoding(), springThymeleafProperties().getEncoding());
   }

}
