package io.lanrara.common.security.auth.data;

import java.io.Serializable;

/**
 * The request handed to the additional security checks (EnhanceSecurityExtensionHandler).
 */
public class EnhanceSecureRequest implements Serializable {
}
