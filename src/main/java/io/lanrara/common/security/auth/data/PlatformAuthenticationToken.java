/*
 * Extends Spring's username-password token with the site type, user id, tenant alias and site
 * alias, all fixed at construction. The authorities go to the superclass unchanged. Only the token
 * text can change afterwards.
 */
package io.lanrara.common.security.auth.data;

import java.util.Collection;

import lombok.Getter;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * A sign-in request (credentials: the password) or, with authorities, a signed-in user (credentials:
 * the token) of a site type, tenant and site.
 */
@Getter
public class PlatformAuthenticationToken extends UsernamePasswordAuthenticationToken implements PlatformAuthentication {

    private final String siteType;
    private final String userId;
    private final String tenantAlias;
    private final String siteAlias;
    /**
     * Set after construction through withToken, which returns this same instance so the call can
     * be chained on the constructor.
     */
    private String token;

    public PlatformAuthenticationToken(Object principal, Object credentials, Collection<? extends GrantedAuthority> authorities,
                                       String siteType, String userId, String tenantAlias, String siteAlias) {
        super(principal, credentials, authorities);
        this.siteType = siteType;
        this.userId = userId;
        this.tenantAlias = tenantAlias;
        this.siteAlias = siteAlias;
    }

    public PlatformAuthenticationToken withToken(String token) {
        this.token = token;
        return this;
    }
}
