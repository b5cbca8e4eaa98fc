/*
 * Reads the Spring context from ApplicationContextHolder on every call instead of keeping it.
 * While no context is set, keys come back unchanged and the locale comes from LocaleContextHolder.
 */
package io.lanrara.common.i18n.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.i18n.service.extension.MessageSourceExtensionManager;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Translates message keys through the program's MessageSource in the locale the message-source handlers
 * give (the web request's), else the thread's locale. An unknown key answers the key itself.
 */
public final class MessageSourceHelper {

    private MessageSourceHelper() {
    }

    public static String getMessage(String key, Object... args) {
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        // A null or empty key is returned as it is, so null stays null.
        if (StringUtils.isEmpty(key) || context == null) {
            return key;
        }
        // The key is also the default message, so a missing translation for "order.title" returns
        // "order.title" instead of throwing.
        return context.getMessage(key, args, key, getLocale(context));
    }

    public static Locale getLocale() {
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        return context == null ? LocaleContextHolder.getLocale() : getLocale(context);
    }

    private static Locale getLocale(ApplicationContext context) {
        ExtensionResultHolder<Locale> holder = new ExtensionResultHolder<>();
        // The status must not be NOT_HANDLED and the holder must be non-null for the handler's
        // locale to be used; otherwise the thread's locale applies.
        ExtensionResultStatusType status = context.getBean(MessageSourceExtensionManager.class).getProxy().getLocale(holder);
        return status != ExtensionResultStatusType.NOT_HANDLED && holder.getResult() != null ? holder.getResult() : LocaleContextHolder.getLocale();
    }
}
