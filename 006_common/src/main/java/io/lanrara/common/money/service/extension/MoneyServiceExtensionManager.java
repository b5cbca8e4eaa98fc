/*
 * Exposes the Spring-managed extension manager for MoneyServiceExtensionHandler implementations,
 * plus a static accessor that fetches it from the application context.
 */
package io.lanrara.common.money.service.extension;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(MoneyServiceExtensionManager.NAME)
public class MoneyServiceExtensionManager extends ExtensionManager<MoneyServiceExtensionHandler> {
    public static final String NAME = "rcmMoneyServiceExtensionManager";
    /**
     * Cached on first lookup and stays null until getExtensionManager runs.
     */
    private static MoneyServiceExtensionManager extensionManager;

    public MoneyServiceExtensionManager() {
        super(MoneyServiceExtensionHandler.class);
    }

    public static MoneyServiceExtensionManager getExtensionManager() {
        // The bean is looked up only while the cache is empty, so later calls reuse the same
        // instance.
        if (extensionManager == null) {
            extensionManager = ApplicationContextHolder.getBean(MoneyServiceExtensionManager.class);
        }
        return extensionManager;
    }
}
