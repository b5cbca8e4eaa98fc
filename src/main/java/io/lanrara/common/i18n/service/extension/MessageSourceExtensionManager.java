/*
 * Binds the generic ExtensionManager to MessageSourceExtensionHandler; MessageSourceHelper fetches
 * this bean by class and calls its proxy.
 */
package io.lanrara.common.i18n.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(MessageSourceExtensionManager.NAME)
public class MessageSourceExtensionManager extends ExtensionManager<MessageSourceExtensionHandler> {
    public static final String NAME = "rcmMessageSourceExtensionManager";

    public MessageSourceExtensionManager() {
        super(MessageSourceExtensionHandler.class);
    }
}
