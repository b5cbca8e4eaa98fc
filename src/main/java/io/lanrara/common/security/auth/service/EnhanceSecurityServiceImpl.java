/*
 * Implements the extra security check by passing each request to the handler proxy supplied by
 * EnhanceSecurityExtensionManager.
 */
package io.lanrara.common.security.auth.service;

import io.lanrara.common.security.auth.data.EnhanceSecureRequest;
import io.lanrara.common.security.auth.service.extension.EnhanceSecurityExtensionHandler;
import io.lanrara.common.security.auth.service.extension.EnhanceSecurityExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmEnhanceSecurityService")
public class EnhanceSecurityServiceImpl implements EnhanceSecurityService {

    protected final EnhanceSecurityExtensionManager extensionManager;

    public EnhanceSecurityServiceImpl(EnhanceSecurityExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
    }

    @Override
    public void checkAdditionalSecurityIfNeeded(EnhanceSecureRequest request) {
        // The proxy is looked up on every call rather than once at construction, and any exception
        // the handler throws reaches the caller unchanged.
        EnhanceSecurityExtensionHandler handler = extensionManager.getProxy();
        handler.checkAdditionalSecurity(request);
    }

}
