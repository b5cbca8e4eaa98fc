/*
 * Supplies a template's source straight from the resolution attributes when the requested resource
 * name is exactly the marker constant, and otherwise reports the request as not handled.
 */
package io.lanrara.common.thymeleaf.resolver.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

@ConditionalOnExpression(value = "${platform.config.common.thymeleaf.enabled:true}")
@RegisterExtensionHandler(manager = TemplateResolverExtensionManager.NAME, priority = Integer.MIN_VALUE)
public class RawTextResolverExtensionHandler implements TemplateResolverExtensionHandler {
  public static final String RAW_TEXT_PREFIX = "RAW_TEXT::";

  @Override
  public ExtensionResultStatusType resolveTemplateSource(String resourceName, Map<String, Object> templateResolutionAttributes, ExtensionResultHolder<String> resultHolder) {
    // This is a whole-name match, not a prefix test, so "RAW_TEXT::x" is not handled, and neither
    // is a null name.
    if (StringUtils.equals(resourceName, RAW_TEXT_PREFIX)) {
      if(templateResolutionAttributes.containsKey(RAW_TEXT_PREFIX)) {
        // A key that maps to null yields the text "null".
        resultHolder.setResult(String.valueOf(templateResolutionAttributes.get(RAW_TEXT_PREFIX)));
      } else {
        // A missing key still counts as handled, with an empty source.
        resultHolder.setResult("");
      }
      return ExtensionResultStatusType.HANDLED;
    }
    return ExtensionResultStatusType.NOT_HANDLED;
  }
}
