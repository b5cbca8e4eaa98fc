package io.lanrara.common.jpa.extension;

import io.lanrara.common.extension.ExtensionHandler;

/**
 * Extension point handed to the PlatformEntityManager through PlatformEntityExtensionManager.
 */
public interface PlatformEntityExtensionHandler extends ExtensionHandler {
}
