/*
 * Spring service, registered under a fixed bean name, that manages TokenExtensionHandler
 * implementations through the generic ExtensionManager.
 */
package io.lanrara.common.security.auth.token.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(TokenExtensionManager.BEAN_NAME)
public class TokenExtensionManager extends ExtensionManager<TokenExtensionHandler> {

    public static final String BEAN_NAME = "rcmTokenExtensionManager";

    public TokenExtensionManager() {
        // Gives the base manager the handler interface type.
        super(TokenExtensionHandler.class);
    }
}
