/*
 * Supplies the locale for message lookup from the current web request. When a request context
 * exists and carries a locale, that locale goes into the result holder and HANDLED is returned;
 * otherwise NOT_HANDLED is returned and the holder is left as it was.
 */
package io.lanrara.common.i18n.service.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.web.request.WebRequestContext;

import java.util.Locale;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

@ConditionalOnExpression("${platform.config.common.built-in-translation.enabled:true}")
@RegisterExtensionHandler(manager = "rcmMessageSourceExtensionManager", priority = 100)
public class WebRequestMessageSourceExtensionHandler implements MessageSourceExtensionHandler {

   @Override
   public ExtensionResultStatusType getLocale(ExtensionResultHolder<Locale> resultHolder) {
      WebRequestContext context = WebRequestContext.getWebRequestContext();
      // A missing context and a context without a locale both fall through to NOT_HANDLED, so the
      // holder is never given a null locale.
      if (context != null && context.getLocale() != null) {
         resultHolder.setResult(context.getLocale());
         return ExtensionResultStatusType.HANDLED;
      }
      return ExtensionResultStatusType.NOT_HANDLED;
   }
}
