/*
 * Authenticates each request from a JWT in the request, or marks it anonymous when none is sent,
 * then passes it down the filter chain. A present token must pass the signature and expiry checks
 * in JwtTokenProvider. It must also not be listed under a sign-out key in Redis, and its user must
 * not be flagged inactive there. Each failed check throws PlatformSecurityException and the chain
 * is not continued. The authentication is placed in the SecurityContext only when every check
 * passes.
 */
package io.lanrara.common.security.auth.token;

import io.lanrara.common.security.auth.exception.PlatformSecurityErrorType;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.util.StringUtils;

/**
 * - JWT 토큰이 없는 경우 anonymous 권한부여
 * - JWT 토큰이 있는 경우 토큰 기반 인증 정보 생성
 * - JWT 토큰이 만료, 비활성화 처리된 경우 예외처리
 */

public class GlobalSecurityCheckFilter extends ServiceSecurityCheckFilter {

    private static final Logger log = LoggerFactory.getLogger(GlobalSecurityCheckFilter.class);

    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String SESSION_TOKEN = "SESSION_TOKEN";


    /**
     * Receives the same objects as the inherited fields of these names; validateNotSignout reads
     * redisTemplate through this field.
     */
    protected final PasswordEncoder passwordEncoder;
    protected final RedisTemplate redisTemplate;

    public GlobalSecurityCheckFilter(JwtTokenProvider jwtTokenProvider, PasswordEncoder passwordEncoder, RedisTemplate redisTemplate) {
        super(jwtTokenProvider, passwordEncoder, redisTemplate);

        this.passwordEncoder = passwordEncoder;
        this.redisTemplate = redisTemplate;
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;
        String accessToken = JwtTokenHelper.resolveToken(httpServletRequest);
        String requestURI = httpServletRequest.getRequestURI();

        // hasText treats null, empty and whitespace-only tokens as absent, so such requests fall
        // through to anonymous authentication.
        if (StringUtils.hasText(accessToken)) {
            // 토큰 유효성 검사
            if (!jwtTokenProvider.validateToken(accessToken)) {
                throw new PlatformSecurityException(PlatformSecurityErrorType.TOKEN_MISMATCH);
            }
            // accessToken signout 검사
            else if (!validateNotSignout(accessToken)) {
                throw new PlatformSecurityException(PlatformSecurityErrorType.TOKEN_EXPIRED);
            }

            // A refresh token passes validateToken, but getAuthentication throws
            // UnsupportedJwtException for it, and that exception leaves this method unwrapped.
            Authentication authentication = jwtTokenProvider.getAuthentication(accessToken);

            if(!validateActiveUser(authentication)){
                throw new PlatformSecurityException(PlatformSecurityErrorType.TOKEN_MISMATCH);
            }
            SecurityContextHolder.getContext().setAuthentication(authentication);
            log.debug("Security Context에 '{}' 인증 정보를 저장했습니다, uri: {}", authentication.getName(), requestURI);

        } else {
            // ACCESS TOKEN이 없는 경우 익명사용자로 처리
            useAnonymousAuthentication();
        }
        filterChain.doFilter(servletRequest, servletResponse);
    }
    /**
     * A token counts as signed out while Redis holds any value under TOKEN_SIGNOUT: followed by
     * the full token string; a missing key means the token is still usable.
     */
    private boolean validateNotSignout(String accessToken) {
        return redisTemplate.opsForValue().get("TOKEN_SIGNOUT:" + accessToken) == null;
    }
}
