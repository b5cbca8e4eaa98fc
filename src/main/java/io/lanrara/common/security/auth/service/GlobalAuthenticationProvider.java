/*
 * authenticate casts the incoming authentication to PlatformAuthenticationToken, asks the
 * user-details proxy for the user, checks the password, reports the outcome to the same proxy and
 * builds a new token for the signed-in user. supports admits PlatformAuthenticationToken and its
 * subclasses only, which the cast relies on. The returned token holds a Spring User with an empty
 * password and null credentials, so neither the raw nor the stored password is carried onward.
 */
package io.lanrara.common.security.auth.service;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.service.extension.UserDetailsServiceManager;
import io.lanrara.common.security.auth.service.extension.UserDetailsServiceProvider;
import io.lanrara.common.web.response.ResponseData;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * Signs in a PlatformAuthenticationToken (login name, password, site type, tenant, site): the user comes from
 * the UserDetailsServiceProviders, the password is checked with the program's PasswordEncoder, and the result
 * carries the user's id and authorities.
 */
@Component("rcmGlobalAuthenticationProvider")
public class GlobalAuthenticationProvider implements AuthenticationProvider {

    protected final UserDetailsServiceManager userDetailsServiceManager;
    protected final PasswordEncoder passwordEncoder;

    public GlobalAuthenticationProvider(@Qualifier(UserDetailsServiceManager.BEAN_NAME) UserDetailsServiceManager userDetailsServiceManager,
                                        PasswordEncoder passwordEncoder) {
        this.userDetailsServiceManager = userDetailsServiceManager;
        this.passwordEncoder = passwordEncoder;
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        PlatformAuthenticationToken request = (PlatformAuthenticationToken) authentication;
        // The one proxy serves both the lookup and the trace of the result.
        UserDetailsServiceProvider provider = userDetailsServiceManager.getProxy();

        // retrieveUser writes its answer into the holder rather than returning it; a null result
        // and a result with null data both count as no user.
        ExtensionResultHolder<ResponseData<AuthenticationResponse>> erh = new ExtensionResultHolder<>();
        provider.retrieveUser(request, erh);
        AuthenticationResponse user = erh.getResult() == null ? null : erh.getResult().getData();

        // Fails on a missing user, missing credentials or a mismatch; matches compares the
        // credentials' text with the user's stored encoded password.
        boolean success = user != null && request.getCredentials() != null
                && passwordEncoder.matches(request.getCredentials().toString(), user.getPassword());
        // Called before the throw, so failed attempts are reported as well as successful ones.
        provider.traceLoginResult(request, success);
        if (!success) {
            throw new BadCredentialsException("Bad credentials: " + request.getName());
        }

        // Each authority string becomes a granted authority, e.g. ["ROLE_USER"] gives one
        // SimpleGrantedAuthority "ROLE_USER".
        List<GrantedAuthority> authorities = AuthorityUtils.createAuthorityList(user.getAuthorities());
        // An empty password rather than null, since Spring's User constructor rejects a null
        // password.
        User principal = new User(user.getLoginName(), "", authorities);
        // Site type, tenant and site come from the request, the user id from the looked-up user.
        return new PlatformAuthenticationToken(principal, null, authorities, request.getSiteType(), user.getUserId(),
                request.getTenantAlias(), request.getSiteAlias());
    }

    @Override
    public boolean supports(Class<?> authentication) {
        return PlatformAuthenticationToken.class.isAssignableFrom(authentication);
    }
}
