package org.dalnovan.common.crossapp.service;

/**
 * Signs an admin in on this site with a one-time cross-app token, and tells who was signed in that way.
 */
public interface CrossAppAuthService {

    void useSiteAuthToken(Long adminUserId, String token) throws IllegalArgumentException;

    boolean isAuthedFromAdmin();

    Long getCurrentAuthedAdminId();

    boolean hasCsrPermission();
}
