/*
 * Registers a Spring service that manages MoneyServiceExtensionHandler extensions through the
 * ExtensionManager base, and offers a static accessor that fetches this bean from the application
 * context on first use and caches it.
 */
package io.lanrara.common.money.service.extension;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

import java.util.Objects;

@Service(MoneyServiceExtensionManager.NAME)
public class MoneyServiceExtensionManager extends ExtensionManager<MoneyServiceExtensionHandler> {
    public static final String NAME = "rcmMoneyServiceExtensionManager";
    /**
     * Holds null until getExtensionManager first resolves the bean.
     */
    private static MoneyServiceExtensionManager extensionManager;

    public MoneyServiceExtensionManager() {
        super(MoneyServiceExtensionHandler.class);
    }

    /**
     * Returns the MoneyServiceExtensionManager instance, looked up lazily from the application context.
     * @return MoneyServiceExtensionManager instance.
     */
    public static MoneyServiceExtensionManager getExtensionManager() {
        // Queries the context only while the cache is empty, so later calls skip the lookup.
        if(Objects.isNull(extensionManager)) {
            extensionManager = ApplicationContextHolder.getBean(MoneyServiceExtensionManager.class);
        }

        return extensionManager;
    }

}
