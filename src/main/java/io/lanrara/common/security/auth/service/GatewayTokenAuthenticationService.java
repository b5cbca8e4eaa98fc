/*
 * Issues, refreshes and revokes JWT token pairs and keeps their server-side state in Redis.
 * createAccessToken authenticates through GlobalAuthenticationProvider and passes the result to
 * createTokenByPlatformAuthenticationToken, which has JwtTokenProvider build a Token.
 * setCurrentAuthentication then caches the refresh token under a key per site type and user, and
 * puts the authentication into the thread's SecurityContext. refreshToken accepts a refresh token
 * only if it validates and equals that cached value, then repeats the issuing steps. signOut
 * deletes the cache entry and writes a sign-out flag keyed by the access token.
 */
package io.lanrara.common.security.auth.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.exception.PlatformSecurityErrorType;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.security.auth.token.JwtTokenProvider;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service("rcmGatewayTokenAuthenticationService")
public class GatewayTokenAuthenticationService {

    /**
     * Prefixes for three Redis key families: the refresh token per site type and user, the
     * sign-out flag per access token, and the inactive flag per user id.
     */
    public static final String REFRESH_CACHE_KEY = "TOKEN_REFRESH:";
    public static final String SIGNOUT_CACHE_KEY = "TOKEN_SIGNOUT:";
    public static final String INACTIVE_CACHE_KEY = "INACTIVE_USER:";

    /**
     * Raw template, so a value read back is cast to String; every value written here is a string.
     */
    protected final RedisTemplate redisTemplate;
    protected final JwtTokenProvider jwtTokenProvider;
    protected final GlobalAuthenticationProvider globalAuthenticationProvider;

    public GatewayTokenAuthenticationService(RedisTemplate redisTemplate,
                                              JwtTokenProvider jwtTokenProvider,
                                              GlobalAuthenticationProvider globalAuthenticationProvider) {
        this.redisTemplate = redisTemplate;
        this.jwtTokenProvider = jwtTokenProvider;
        this.globalAuthenticationProvider = globalAuthenticationProvider;
    }

    /**
     * Create Access Token
     *
     * @param tokenRequest
     * @return
     */
    public ResponseData<Token> createAccessToken(final PlatformAuthenticationToken tokenRequest) {
        try {
            // Any failure, including a rejected login or a result that is not a
            // PlatformAuthenticationToken at the cast, comes back as an error ResponseData rather
            // than being thrown.
            Authentication authentication = globalAuthenticationProvider.authenticate(tokenRequest);
            return createTokenByPlatformAuthenticationToken((PlatformAuthenticationToken) authentication);
        } catch (Exception e) {
            e.printStackTrace();
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Create Access Token
     *
     * @param authentication
     * @return
     */
    public ResponseData<Token> createTokenByPlatformAuthenticationToken(final PlatformAuthenticationToken authentication) {
        try {
            // The token must exist before setCurrentAuthentication, which needs its refresh token
            // and expiry for the cache entry and its access token for the authentication.
            Token token = jwtTokenProvider.createToken(authentication);
            setCurrentAuthentication(token, authentication);

            return ResponseHelper.result(token);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Set Authentication to SecurityContextHolder
     *
     * @param token
     * @param authentication
     */
    private void setCurrentAuthentication(Token token, PlatformAuthenticationToken authentication) {
        HttpHeaders header = new HttpHeaders();
        header.add(HttpHeaders.AUTHORIZATION, token.getGrantType() + " " + token.getAccessToken());

        // Writing the key overwrites any earlier refresh token for the same user and site type, so
        // only the latest one passes the check in refreshToken.
        cacheRefreshTokenInfo(authentication, token);

        if (authentication instanceof PlatformAuthenticationToken) {
            authentication.withToken(token.getAccessToken());
        }

        SecurityContextHolder.getContext().setAuthentication(authentication);
    }

    public ResponseData<Token> refreshToken(final String accessToken, final String refreshToken) throws PlatformSecurityException {
        try {
            // There are two gates: the JWT must validate, and it must equal the cached value. A
            // missing entry (expired, signed out or replaced) fails the second gate with the same
            // TOKEN_MISMATCH.
            if (!jwtTokenProvider.validateToken(refreshToken)) {
                throw new PlatformSecurityException(PlatformSecurityErrorType.TOKEN_MISMATCH);
            }

            PlatformAuthenticationToken authentication = jwtTokenProvider.getAuthenticationByRefreshToken(refreshToken);
            String cachedRefreshToken = (String) redisTemplate.opsForValue().get(getRedisCacheKey(getSiteType(authentication), authentication.getName()));
            if (StringUtils.isEmpty(cachedRefreshToken) || !StringUtils.equals(cachedRefreshToken, refreshToken)) {
                throw new PlatformSecurityException(PlatformSecurityErrorType.TOKEN_MISMATCH);
            }

            // Reissuing overwrites the cache entry, so the refresh token just used is rejected on
            // any later call.
            Token renewToken = jwtTokenProvider.createToken(authentication);
            setCurrentAuthentication(renewToken, authentication);
            return ResponseHelper.result(renewToken);
        } catch (PlatformSecurityException e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    /**
     * Sign out
     *
     * @param accessToken
     * @throws PlatformSecurityException
     */
    public void signOut(final String accessToken) throws PlatformSecurityException {
        // Unlike refreshToken, an invalid token here is thrown to the caller rather than wrapped
        // in a ResponseData.
        if (!jwtTokenProvider.validateToken(accessToken)) {
            throw new PlatformSecurityException(PlatformSecurityErrorType.TOKEN_MISMATCH);
        }
        Authentication authentication = jwtTokenProvider.getAuthentication(accessToken);
        String redisCacheKey = getRedisCacheKey(getSiteType(authentication), authentication.getName());
        processSignout(redisCacheKey, accessToken);
    }

    /**
     * get user type
     *
     * @param authentication
     * @return
     */
    private String getSiteType(Authentication authentication) {
        // FRONT is used for non-platform authentications and is passed as the fallback when the
        // stored site type maps to no SiteType.
        SiteType siteType = SiteType.FRONT;

        if (authentication instanceof PlatformAuthenticationToken) {
            siteType = EnumTypeUtil.getEnumType(SiteType.class, ((PlatformAuthenticationToken) authentication).getSiteType(), SiteType.FRONT);
        }

        return siteType.getType();
    }

    /**
     * get cache key - key must contain the user type
     * key is REFRESH_CACHE_KEY + siteType + "-" + subject
     *
     * @param siteType
     * @param subject
     * @return
     */
    public String getRedisCacheKey(String siteType, String subject) {
        // For example, siteType "S" and subject "u1" give "TOKEN_REFRESH:S-u1", and a null
        // siteType gives "TOKEN_REFRESH:u1". Because the site type is in the key, one login name
        // keeps a separate refresh token per site type.
        StringBuilder sb = new StringBuilder();
        sb.append(REFRESH_CACHE_KEY);

        // skip null
        if (siteType != null) {
            sb.append(siteType + "-");
        }

        sb.append(subject);
        return sb.toString();
    }

    /**
     * token signout process
     *
     * @param redisCacheKey
     * @param accessToken
     */
    public void processSignout(String redisCacheKey, String accessToken) {
        // remove refresh token
        if (redisTemplate.opsForValue().get(redisCacheKey) != null) {
            // Removing the entry makes refreshToken reject this user's refresh token from now on.
            // The sign-out flag written next expires after getExpiration(accessToken)
            // milliseconds.
            redisTemplate.delete(redisCacheKey);
        }

        // add signout flag in redis cache
        redisTemplate.opsForValue().set(SIGNOUT_CACHE_KEY + accessToken, "false", jwtTokenProvider.getExpiration(accessToken), TimeUnit.MILLISECONDS);
    }

    /**
     * cache refresh token to redis
     *
     * @param authentication
     * @param token
     */
    private void cacheRefreshTokenInfo(Authentication authentication, Token token) {
        // Uses the same key derivation as refreshToken and signOut, so all three address one
        // entry. For example, an expiry 7 days after now gives a TTL of 604,800,000 ms.
        String cacheKey = getRedisCacheKey(getSiteType(authentication), authentication.getName());
        // The TTL is the time left until refreshTokenExpirationTime (epoch milliseconds).
        redisTemplate.opsForValue().set(cacheKey, token.getRefreshToken(), token.getRefreshTokenExpirationTime() - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * set user status as inactive
     *
     * @param userId
     */
    public void setInactiveSession(String userId) {
        // Without a RedisTemplate the call does nothing; otherwise the user is flagged inactive
        // for one day, after which Redis drops the key.
        if (redisTemplate != null) {
            redisTemplate.opsForValue().set(INACTIVE_CACHE_KEY + userId, "false", Duration.ofDays(1L));
        }
    }
}
