package io.lanrara.common.security.auth.data;

import org.springframework.security.core.Authentication;

/**
 * An authentication that carries the platform's site type, user id, tenant and site.
 */
public interface PlatformAuthentication extends Authentication {

    String getSiteType();

    String getUserId();

    String getTenantAlias();

    String getSiteAlias();
}
