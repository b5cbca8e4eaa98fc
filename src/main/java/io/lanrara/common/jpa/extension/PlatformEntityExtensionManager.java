/*
 * Registers a named Spring service that specializes the generic extension manager to
 * PlatformEntityExtensionHandler by handing that class to the base constructor.
 */
package io.lanrara.common.jpa.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

/**
 * PlatformEntityExtension management service
 *
 */
@Service("rcmPlatformEntityExtensionManager")
public class PlatformEntityExtensionManager extends ExtensionManager<PlatformEntityExtensionHandler> {

    public PlatformEntityExtensionManager() {
        super(PlatformEntityExtensionHandler.class);
    }
}
