/*
 * Contract for handlers that may supply a template's source for a resource name, writing it into
 * the holder and returning whether they handled it.
 */
package io.lanrara.common.thymeleaf.resolver.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.Map;

public interface TemplateResolverExtensionHandler extends ExtensionHandler {
  ExtensionResultStatusType resolveTemplateSource(String resourceName, Map<String, Object> templateResolutionAttributes, ExtensionResultHolder<String> resultHolder);
}
