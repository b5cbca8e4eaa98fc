/*
 * Declares what a user-details provider implements. retrieveUser takes a
 * PlatformAuthenticationToken and returns a ResponseData<AuthenticationResponse> through the
 * holder. traceLoginResult receives the same kind of token together with whether the login attempt
 * succeeded.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.web.response.ResponseData;

public interface UserDetailsServiceProvider extends ExtensionHandler {

    public ExtensionResultStatusType retrieveUser(final PlatformAuthenticationToken authenticationInfo, final ExtensionResultHolder<ResponseData<AuthenticationResponse>> erh) ;

    public ExtensionResultStatusType traceLoginResult(final PlatformAuthenticationToken authenticationInfo, boolean success) ;
}
