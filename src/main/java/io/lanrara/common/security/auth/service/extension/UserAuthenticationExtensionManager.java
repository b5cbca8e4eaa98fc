/*
 * Registers the ExtensionManager for UserAuthenticationExtensionHandler as a Spring service and
 * hands that interface's class to the superclass constructor.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(UserAuthenticationExtensionManager.NAME)
public class UserAuthenticationExtensionManager extends ExtensionManager<UserAuthenticationExtensionHandler> {

    public static final String NAME = "rcmUserAuthenticationExtensionManager";

    public UserAuthenticationExtensionManager() {
        super(UserAuthenticationExtensionHandler.class);
    }
}
