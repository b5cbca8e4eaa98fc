/*
 * Collects the CacheEvictExtensionHandler implementations into one Spring-managed extension
 * manager.
 */
package io.lanrara.common.cache.service.extension;

import io.lanrara.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCacheEvictExtensionManager")
public class CacheEvictExtensionManager extends ExtensionManager<CacheEvictExtensionHandler> {
    public CacheEvictExtensionManager() {
        super(CacheEvictExtensionHandler.class);
    }
}
