/*
 * Contract for running an extra security check on an EnhanceSecureRequest.
 */
package io.lanrara.common.security.auth.service;

import io.lanrara.common.security.auth.data.EnhanceSecureRequest;

public interface EnhanceSecurityService {

    void checkAdditionalSecurityIfNeeded(EnhanceSecureRequest request);

}
