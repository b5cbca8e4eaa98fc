package org.dalnovan.common.crossapp.service;

import java.util.List;

/**
 * The admin side of the cross-app sign-in: the walk-through URL and the one-time token.
 */
public interface CrossAppAdminAuthService {

    String getRedirectUrlForSiteAuth(String forwardUrl, List<String> rolesToContrib);

    String generateTokenForSiteAuth(Long adminUserId);

    String generateTokenForSiteAuth(Long adminUserId, List<String> rolesToContrib);
}
