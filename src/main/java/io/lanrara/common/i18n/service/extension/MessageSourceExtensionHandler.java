package io.lanrara.common.i18n.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.Locale;

public interface MessageSourceExtensionHandler extends ExtensionHandler {
    /**
     * Writes the locale to translate messages in, if this handler knows it, into resultHolder.
     */
    ExtensionResultStatusType getLocale(ExtensionResultHolder<Locale> resultHolder);
}
