/*
 * Declares a single ExtensionHandler hook that examines an EnhanceSecureRequest and reports, as an
 * ExtensionResultStatusType, whether it handled the additional check.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.EnhanceSecureRequest;

public interface EnhanceSecurityExtensionHandler extends ExtensionHandler {

    public ExtensionResultStatusType checkAdditionalSecurity(EnhanceSecureRequest request) ;
}
