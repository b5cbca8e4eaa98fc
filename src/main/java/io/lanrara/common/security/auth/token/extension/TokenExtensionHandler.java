/*
 * Declares two token hooks, creating and then modifying a created token, that an extension may
 * implement; each defaults to NOT_HANDLED, so an implementation overrides only the hooks it needs.
 */
package io.lanrara.common.security.auth.token.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.PlatformAuthentication;
import io.lanrara.common.security.auth.data.Token;

public interface TokenExtensionHandler extends ExtensionHandler {

    default ExtensionResultStatusType createToken(PlatformAuthentication authentication, ExtensionResultHolder<Token> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Gets the same authentication as createToken, with the token passed through the result
     * holder.
     */
    default ExtensionResultStatusType modifyCreatedToken(PlatformAuthentication authentication, ExtensionResultHolder<Token> resultHolder) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
