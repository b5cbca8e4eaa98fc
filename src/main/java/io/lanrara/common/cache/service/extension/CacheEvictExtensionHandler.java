/*
 * Hook that takes an entity class name and item id; implementations are enabled unless they
 * override isEnabled.
 */
package io.lanrara.common.cache.service.extension;

import io.lanrara.common.extension.ExtensionHandler;

public interface CacheEvictExtensionHandler extends ExtensionHandler {
    public void postEvictQueueProcess(String className, Long itemId);

    @Override
    default boolean isEnabled() {
        return true;
    }

}
