/*
 * Resolves templates whose source text comes from an extension handler instead of a file. For each
 * non-blank resource name, it asks the extension manager's proxy for the source, passing along the
 * resolution attributes. Any status other than NOT_HANDLED turns the returned string into a
 * TemplateResource, and NOT_HANDLED gives null so that the next resolver can try. Caching, TTL and
 * encoding come from the merged properties, and order 1000 puts this resolver ahead of the
 * classpath resolver.
 */
package io.lanrara.common.thymeleaf.resolver;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.thymeleaf.TemplateResource;
import io.lanrara.common.thymeleaf.ThymeleafProperties;
import io.lanrara.common.thymeleaf.resolver.extension.TemplateResolverExtensionHandler;
import io.lanrara.common.thymeleaf.resolver.extension.TemplateResolverExtensionManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;
import org.thymeleaf.IEngineConfiguration;
import org.thymeleaf.spring6.templateresolver.SpringResourceTemplateResolver;
import org.thymeleaf.templateresource.ITemplateResource;

@ConditionalOnExpression("${platform.config.common.thymeleaf.enabled:true}")
@Service
public class DatabaseTemplateResolver extends SpringResourceTemplateResolver {

   protected final TemplateResolverExtensionManager extensionManager;
   protected final ThymeleafProperties properties;

   public DatabaseTemplateResolver(final TemplateResolverExtensionManager extensionManager, final ThymeleafProperties properties) {
      this.extensionManager = extensionManager;
      this.properties = properties;
      setCacheable(properties.isCacheable());
      setCacheTTLMs(properties.getCacheTimeToLive() > 0 ? properties.getCacheTimeToLive() : null);
      setCharacterEncoding(properties.getEncoding());
      setOrder(1000);
   }

   @Override
   protected ITemplateResource computeTemplateResource(final IEngineConfiguration configuration, final String ownerTemplate, final String template, final String resourceName, final String characterEncoding, final Map<String, Object> templateResolutionAttributes) {
      // Blank names return null without calling the extension manager.
      if (StringUtils.isBlank(resourceName)) {
         return null;
      }
      // A new holder is made on each call, so one resolution's result cannot carry over into the
      // next.
      ExtensionResultHolder<String> erh = new ExtensionResultHolder<>();
      ExtensionResultStatusType status = extensionManager.getProxy().resolveTemplateSource(resourceName, templateResolutionAttributes, erh);

      // Any status other than NOT_HANDLED is treated as carrying a result. A handler that returns
      // such a status must therefore set a non-null source, or getBytes throws
      // NullPointerException.
      if (!status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
         String templateSource = erh.getResult();
         // getBytes encodes with the platform default charset, and TemplateResource decodes with
         // that same default. The resolver's configured character encoding does not affect this
         // stream.
         InputStream stream = new ByteArrayInputStream(templateSource.getBytes());
         return new TemplateResource(resourceName, stream);
      }
      return null;
   }
}
