/*
 * Holds template settings bound from platform.config.common.template. Any string field or
 * cacheable flag left null makes ThymeleafProperties use Spring's own Thymeleaf setting instead.
 */
package io.lanrara.common.thymeleaf;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "platform.config.common.template")
@Getter
@Setter
public class PlatformThymeleafProperties {

   private String prefix;
   private String suffix;
   private Boolean cacheable;
   /**
    * This is a TTL in milliseconds. A value of 0 or less makes the resolvers set no TTL.
    */
   private long cacheTimeToLive = 0;
   private String encoding;
}
