/*
 * Binds the spring.thymeleaf.* settings; keys left unset keep these defaults: templates under
 * classpath:/templates/ ending in .html, caching on, UTF-8.
 */
package io.lanrara.common.thymeleaf;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Spring's own thymeleaf settings (spring.thymeleaf.*), the fallback of ThymeleafProperties.
 */
@ConfigurationProperties(prefix = "spring.thymeleaf")
@Getter
@Setter
public class SpringThymeleafProperties {

   private String prefix = "classpath:/templates/";
   private String suffix = ".html";
   private boolean cache = true;
   private String encoding = "UTF-8";
}
