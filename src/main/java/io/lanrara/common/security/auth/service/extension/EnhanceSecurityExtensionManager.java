/*
 * Registers a Spring service named rcmEnhanceSecurityExtensionManager that specializes
 * ExtensionManager for EnhanceSecurityExtensionHandler and passes that interface's class to the
 * superclass.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmEnhanceSecurityExtensionManager")
public class EnhanceSecurityExtensionManager extends ExtensionManager<EnhanceSecurityExtensionHandler> {

    public EnhanceSecurityExtensionManager() {
        super(EnhanceSecurityExtensionHandler.class);
    }
}
