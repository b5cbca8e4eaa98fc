/*
 * Declares a named Spring service for the extension manager typed to template resolver handlers,
 * created only when the thymeleaf property is true or unset; handlers refer to it through its name
 * constant.
 */
package io.lanrara.common.thymeleaf.resolver.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression(value = "${platform.config.common.thymeleaf.enabled:true}")
@Service(TemplateResolverExtensionManager.NAME)
public class TemplateResolverExtensionManager extends ExtensionManager<TemplateResolverExtensionHandler> {
  public static final String NAME = "rcmTemplateResolverExtensionManager";

  public TemplateResolverExtensionManager() {
    super(TemplateResolverExtensionHandler.class);
  }
}
