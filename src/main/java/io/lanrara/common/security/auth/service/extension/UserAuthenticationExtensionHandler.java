/*
 * Declares the two hooks an ExtensionHandler can run after a registration or sign-in request. Each
 * hook returns an ExtensionResultStatusType, and any AuthenticationResponse it produces goes back
 * through the supplied ExtensionResultHolder.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.service.extension.data.UserCreateForm;

public interface UserAuthenticationExtensionHandler extends ExtensionHandler {

    ExtensionResultStatusType postRequestRegister(final UserCreateForm<?> userCreateForm, final ExtensionResultHolder<AuthenticationResponse> erh);

    ExtensionResultStatusType postRequestSignin(final ExtensionResultHolder<AuthenticationResponse> erh);
}
