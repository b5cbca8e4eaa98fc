/*
 * Supplies default versions of both user-authentication hooks. Each returns NOT_HANDLED and leaves
 * the result holder untouched, so a concrete handler overrides only the registration or sign-in
 * hook it acts on.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.service.extension.data.UserCreateForm;

public abstract class AbstractUserAuthenticationExtensionHandler implements UserAuthenticationExtensionHandler {

    @Override
    public ExtensionResultStatusType postRequestRegister(UserCreateForm<?> userCreateForm, ExtensionResultHolder<AuthenticationResponse> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The sign-in default behaves the same way and never writes to erh.
     */
    @Override
    public ExtensionResultStatusType postRequestSignin(ExtensionResultHolder<AuthenticationResponse> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
