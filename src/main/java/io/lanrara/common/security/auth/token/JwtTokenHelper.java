package io.lanrara.common.security.auth.token;

import jakarta.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class JwtTokenHelper {

    private static final String BEARER_PREFIX = "Bearer ";

    /**
     * The token of the Authorization header ("Bearer " taken off), else the SESSION_TOKEN parameter; null when neither.
     */
    public static String resolveToken(HttpServletRequest request) {
        String bearerToken = request.getHeader(GlobalSecurityCheckFilter.AUTHORIZATION_HEADER);
        if (StringUtils.isNotEmpty(bearerToken)) {
            return StringUtils.startsWith(bearerToken, BEARER_PREFIX) ? bearerToken.substring(BEARER_PREFIX.length()) : bearerToken;
        }
        return request.getParameter(GlobalSecurityCheckFilter.SESSION_TOKEN);
    }
}
