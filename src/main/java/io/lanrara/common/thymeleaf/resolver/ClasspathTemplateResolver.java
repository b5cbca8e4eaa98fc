/*
 * Configures a class-loader resolver for HTML templates using the merged properties. Its order is
 * Integer.MAX_VALUE, so the engine tries it after every resolver with a smaller order, such as the
 * database resolver.
 */
package io.lanrara.common.thymeleaf.resolver;

import io.lanrara.common.thymeleaf.ThymeleafProperties;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

@ConditionalOnExpression("${platform.config.common.thymeleaf.enabled:true}")
@Service
public class ClasspathTemplateResolver extends ClassLoaderTemplateResolver {

   private final ThymeleafProperties properties;

   public ClasspathTemplateResolver(final ThymeleafProperties properties) {
      this.properties = properties;

      setCacheable(this.properties.isCacheable());
      // A TTL of 0 or less is passed as null. Templates cached by this resolver then have no
      // time-based expiry.
      setCacheTTLMs(this.properties.getCacheTimeToLive() > 0 ? this.properties.getCacheTimeToLive() : null);
      setCharacterEncoding(this.properties.getEncoding());
      setPrefix(this.properties.getPrefix());
      setSuffix(this.properties.getSuffix());
      setTemplateMode(TemplateMode.HTML);
      setOrder(Integer.MAX_VALUE);
   }
}
