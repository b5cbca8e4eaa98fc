/*
 * Wires Thymeleaf into Spring MVC when the thymeleaf enabled property is true or absent. Spring
 * collects every message resolver, dialect and template resolver bean into sets, and these are
 * handed to one primary SpringTemplateEngine, which the view resolver then wraps. A separate
 * ICacheManager bean adapts one Spring cache, named thymeleaf-cache and taken from the
 * rcmRedisCacheManager bean, so that it serves as both the template cache and the expression cache
 * through TemplateCache.
 */
package io.lanrara.common.thymeleaf;

import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Primary;
import org.springframework.web.servlet.ViewResolver;
import org.thymeleaf.cache.AbstractCacheManager;
import org.thymeleaf.cache.ExpressionCacheKey;
import org.thymeleaf.cache.ICache;
import org.thymeleaf.cache.ICacheManager;
import org.thymeleaf.cache.StandardCacheManager;
import org.thymeleaf.cache.TemplateCacheKey;
import org.thymeleaf.dialect.IDialect;
import org.thymeleaf.engine.TemplateModel;
import org.thymeleaf.messageresolver.IMessageResolver;
import org.thymeleaf.spring6.SpringTemplateEngine;
import org.thymeleaf.spring6.view.ThymeleafViewResolver;
import org.thymeleaf.templateresolver.ITemplateResolver;

@ConditionalOnExpression("${platform.config.common.thymeleaf.enabled:true}")
@Configuration
public class DefaultThymeleafConfiguration {

   private final ThymeleafProperties properties;

   protected final Set<IMessageResolver> messageResolvers;

   protected final Set<IDialect> dialects;

   protected final Set<ITemplateResolver> templateResolvers;

   protected final CacheManager cacheManager;

   @Bean
   @Primary
   public SpringTemplateEngine templateEngine(MessageSource messageSource) {
      final SpringTemplateEngine engine = new SpringTemplateEngine();

      engine.setMessageResolvers(messageResolvers);
      // Thymeleaf consults template resolvers by their own order values, not by set iteration
      // order. The database resolver has order 1000 and the classpath resolver Integer.MAX_VALUE,
      // so the database resolver is tried first.
      engine.setTemplateResolvers(templateResolvers);
      engine.setMessageSource(messageSource);
      // This engine caches parsed templates and expressions in a new in-memory
      // StandardCacheManager of its own.
      engine.setCacheManager(new StandardCacheManager());

      // Extra dialects are added only when at least one exists; the engine's standard Spring
      // dialect stays in place either way.
      if (CollectionUtils.isNotEmpty(dialects)) {
         engine.setAdditionalDialects(dialects);
      }
      return engine;
   }

   /**
    * The cache manager is chosen by bean name, so a second CacheManager bean in the context does
    * not make this injection ambiguous.
    */
   public DefaultThymeleafConfiguration(final ThymeleafProperties properties, final Set<IMessageResolver> messageResolvers, final Set<IDialect> dialects, final Set<ITemplateResolver> templateResolvers, @Qualifier("rcmRedisCacheManager") final CacheManager cacheManager) {
      this.properties = properties;
      this.messageResolvers = messageResolvers;
      this.dialects = dialects;
      this.templateResolvers = templateResolvers;
      this.cacheManager = cacheManager;
   }

   @Bean
   @DependsOn("rcmRedisCacheManager")
   public ICacheManager thymeleafCacheManager() {

      // The cache is looked up once, when the bean is built. Template entries and expression
      // entries then share this single Spring cache.
      Cache cache = cacheManager.getCache("thymeleaf-cache");

      // AbstractCacheManager gets its template and expression caches from these two initializer
      // methods, and each one wraps the same Spring cache.
      return new AbstractCacheManager() {
         @Override
         protected ICache<TemplateCacheKey, TemplateModel> initializeTemplateCache() {
            return new TemplateCache<>(cache);
         }

         @Override
         protected ICache<ExpressionCacheKey, Object> initializeExpressionCache() {
            return new TemplateCache<>(cache);
         }
      };
   }

   @Bean
   public ViewResolver viewResolver(MessageSource messageSource) {
      final ThymeleafViewResolver viewResolver = new ThymeleafViewResolver();

      // Because the call goes through the @Configuration proxy, it returns the primary engine bean
      // rather than building a second engine.
      viewResolver.setTemplateEngine(templateEngine(messageSource));
      viewResolver.setCharacterEncoding("UTF-8");
      // Order 1 puts this resolver ahead of any view resolver that has a higher order value.
      viewResolver.setOrder(1);

      return viewResolver;
   }
}
