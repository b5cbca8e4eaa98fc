/*
 * Checks the JWT provider and the gateway service in a Spring Boot context started with the
 * security server on, with Redis holding the refresh and sign-out entries. TestUsers joins the
 * user lookup at priority 100 and answers for two names with one password hashed at construction,
 * so gateway sign-ins succeed or fail by password alone. The tests go from tokens built directly
 * by the provider, through the gateway's sign-in, refresh and sign-out, to MockMvc requests whose
 * token the filter chain reads. The filter test writes inactive-user and sign-out entries into
 * Redis before the requests that must be refused.
 */
package io.lanrara.common.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.jsonwebtoken.UnsupportedJwtException;
import io.jsonwebtoken.security.SignatureException;
import io.lanrara.CommonApplication;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.persistence.multitenant.TenantInformation;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.exception.PlatformSecurityErrorType;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;
import io.lanrara.common.security.auth.service.extension.UserDetailsServiceManager;
import io.lanrara.common.security.auth.service.extension.UserDetailsServiceProvider;
import io.lanrara.common.security.auth.token.JwtTokenProvider;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Tokens, the gateway's sign-in / refresh / sign-out with what Redis keeps, and the check filter
 * of the security server (platform.config.security.server=true) in the program's filter chain.
 */
@SpringBootTest(classes = CommonApplication.class, properties = "platform.config.security.server=true")
@AutoConfigureMockMvc
@ActiveProfiles("test")
@Import(PlatformSecurityTest.TestUsers.class)
class PlatformSecurityTest {

    /** The users of the sign-in: what an application hands in as its UserDetailsServiceProvider. */
    @RegisterExtensionHandler(manager = UserDetailsServiceManager.BEAN_NAME, priority = 100)
    static class TestUsers implements UserDetailsServiceProvider {
        /**
         * Hashed once, with the context's PasswordEncoder, so the sign-in can match "secret-pw"
         * against it and refuse any other password such as "nope".
         */
        private final String encodedPassword;

        TestUsers(PasswordEncoder passwordEncoder) {
            encodedPassword = passwordEncoder.encode("secret-pw");
        }

        @Override
        public ExtensionResultStatusType retrieveUser(PlatformAuthenticationToken info, ExtensionResultHolder<ResponseData<AuthenticationResponse>> erh) {
            // Any other name returns NOT_HANDLED without setting a result; bob is only ever built
            // through user() and never signs in.
            if (!List.of("alice", "carol").contains(info.getName())) {
                return ExtensionResultStatusType.NOT_HANDLED;
            }
            // The user id is "u-" plus the name, so alice becomes "u-alice" and carol "u-carol",
            // as later assertions and Redis keys expect; the user has the single role ROLE_USER.
            erh.setResult(ResponseHelper.result(new AuthenticationResponse(info.getName(), encodedPassword, "u-" + info.getName(), List.of("ROLE_USER"))));
            // HANDLED_STOP is returned only after the result holder is filled.
            return ExtensionResultStatusType.HANDLED_STOP;
        }

        @Override
        public ExtensionResultStatusType traceLoginResult(PlatformAuthenticationToken info, boolean success) {
            // The success flag is ignored; every login result is reported as HANDLED.
            return ExtensionResultStatusType.HANDLED;
        }
    }

    @Autowired
    private JwtTokenProvider jwtTokenProvider;
    @Autowired
    private GatewayTokenAuthenticationService gateway;
    /**
     * Raw template: stored values are compared by equals against token strings and against the
     * sign-out marker "false".
     */
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private MockMvc mockMvc;
    /**
     * Same secret as the context's provider, so the short-lived provider built in
     * tamperedOrExpiredTokenIsRefused signs with the same key and its token fails only through
     * expiry.
     */
    @Value("${platform.config.security.token.secret}")
    private String secret;

    /**
     * Builds a signed-in principal with an empty password, null credentials, ROLE_USER and
     * ROLE_ADMIN, site type ADMIN and the aliases tenantA and siteA.
     */
    private static PlatformAuthenticationToken user(String name, String userId) {
        List<GrantedAuthority> authorities = AuthorityUtils.createAuthorityList("ROLE_USER", "ROLE_ADMIN");
        return new PlatformAuthenticationToken(new User(name, "", authorities), null, authorities, "ADMIN", userId, "tenantA", "siteA");
    }

    @Test
    void tokensCarryClaimsExpiryAndTenant() {
        // Taken before createToken, so each expiry time stamp minus now lies near its lifetime:
        // 1,800,000 ms (30 minutes) for access and 604,800,000 ms (7 days) for refresh, with one
        // second of slack either way.
        long now = System.currentTimeMillis();
        Token token = jwtTokenProvider.createToken(user("bob", "u-2"));

        assertThat(token.getGrantType()).isEqualTo("Bearer");
        assertThat(token.getUserId()).isEqualTo("u-2");
        assertThat(token.getAccessTokenExpirationTime() - now).isBetween(1_799_000L, 1_801_000L);
        assertThat(token.getRefreshTokenExpirationTime() - now).isBetween(604_799_000L, 604_801_000L);
        // getExpiration gives the remaining milliseconds, so at most 1,800,000 and, allowing two
        // seconds, at least 1,798,000.
        assertThat(jwtTokenProvider.getExpiration(token.getAccessToken())).isBetween(1_798_000L, 1_800_000L);

        Authentication access = jwtTokenProvider.getAuthentication(token.getAccessToken());
        assertThat(access).isInstanceOfSatisfying(PlatformAuthenticationToken.class, a -> {
            assertThat(a.getName()).isEqualTo("bob");
            assertThat(a.getSiteType()).isEqualTo("ADMIN");
            assertThat(a.getUserId()).isEqualTo("u-2");
            assertThat(a.getTenantAlias()).isEqualTo("tenantA");
            assertThat(a.getSiteAlias()).isEqualTo("siteA");
            // The authentication rebuilt from a token holds the access token string itself as
            // credentials.
            assertThat(a.getCredentials()).isEqualTo(token.getAccessToken());
        });
        assertThat(AuthorityUtils.authorityListToSet(access.getAuthorities())).containsExactlyInAnyOrder("ROLE_USER", "ROLE_ADMIN");

        // The refresh token carries name, authorities and tenant as well, so a refresh can rebuild
        // the user without the access token.
        PlatformAuthenticationToken byRefresh = jwtTokenProvider.getAuthenticationByRefreshToken(token.getRefreshToken());
        assertThat(byRefresh.getName()).isEqualTo("bob");
        assertThat(AuthorityUtils.authorityListToSet(byRefresh.getAuthorities())).containsExactlyInAnyOrder("ROLE_USER", "ROLE_ADMIN");
        assertThat(byRefresh.getTenantAlias()).isEqualTo("tenantA");

        TenantInformation tenant = jwtTokenProvider.getTenantId(token.getAccessToken());
        assertThat(tenant.getTenantAlias()).isEqualTo("tenantA");
        assertThat(tenant.getSiteAlias()).isEqualTo("siteA");
    }

    @Test
    void tamperedOrExpiredTokenIsRefused() throws Exception {
        String accessToken = jwtTokenProvider.createToken(user("bob", "u-2")).getAccessToken();
        // A JWT is three dot-separated base64url parts; parts[1] is the payload.
        String[] parts = accessToken.split("\\.");
        // Only the payload changes, tenantA becoming tenantB, while header and signature stay, so
        // the signature no longer matches the content.
        String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8).replace("tenantA", "tenantB");
        // Re-encoded without padding, the way the other parts are encoded.
        String tampered = parts[0] + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + parts[2];

        // validateToken and getTenantId answer false and null, while
        // getAuthenticationByRefreshToken lets SignatureException out.
        assertThat(jwtTokenProvider.validateToken(tampered)).isFalse();
        assertThat(jwtTokenProvider.getTenantId(tampered)).isNull();
        assertThatThrownBy(() -> jwtTokenProvider.getAuthenticationByRefreshToken(tampered)).isInstanceOf(SignatureException.class);

        // A validity of -1 makes each token already expired when created; the instance is built
        // outside the context, so afterPropertiesSet is called here before use.
        JwtTokenProvider expiring = new JwtTokenProvider(secret, -1);
        expiring.afterPropertiesSet();
        // Checked by the context's provider, which shares the secret, so the refusal comes from
        // expiry alone.
        assertThat(jwtTokenProvider.validateToken(expiring.createToken(user("bob", "u-2")).getAccessToken())).isFalse();
    }

    @Test
    void signInRefreshAndSignOutThroughTheGateway() throws Exception {
        // A wrong password yields an unsuccessful ResponseData, not an exception.
        ResponseData<Token> wrongPassword = gateway.createAccessToken(new PlatformAuthenticationToken("alice", "nope", null, "FRONT", null, "tenantA", "siteA"));
        assertThat(wrongPassword.isSuccess()).isFalse();

        ResponseData<Token> signIn = gateway.createAccessToken(new PlatformAuthenticationToken("alice", "secret-pw", null, "FRONT", null, "tenantA", "siteA"));
        assertThat(signIn.isSuccess()).isTrue();
        Token token = signIn.getData();
        assertThat(token.getUserId()).isEqualTo("u-alice");
        // The refresh key is "TOKEN_REFRESH:" plus site type, "-" and name: FRONT and alice give
        // "TOKEN_REFRESH:FRONT-alice".
        String refreshKey = "TOKEN_REFRESH:FRONT-alice";
        assertThat(redisTemplate.opsForValue().get(refreshKey)).isEqualTo(token.getRefreshToken());
        // the refresh token is kept as long as it is valid (7 days), not until its expiry time stamp read as a duration
        assertThat(redisTemplate.getExpire(refreshKey, TimeUnit.SECONDS)).isBetween(604_700L, 604_800L);

        Thread.sleep(1100); // new tokens differ from the old ones only in their expiry seconds
        // A refresh takes the old access and refresh tokens together.
        ResponseData<Token> refreshed = gateway.refreshToken(token.getAccessToken(), token.getRefreshToken());
        assertThat(refreshed.isSuccess()).isTrue();
        Token renewed = refreshed.getData();
        // The new refresh token replaces the stored one, so the old pair is refused right after.
        assertThat(renewed.getRefreshToken()).isNotEqualTo(token.getRefreshToken());
        assertThat(redisTemplate.opsForValue().get(refreshKey)).isEqualTo(renewed.getRefreshToken());
        assertThat(gateway.refreshToken(token.getAccessToken(), token.getRefreshToken()).isSuccess()).isFalse();

        // Sign-out deletes the refresh entry and writes "TOKEN_SIGNOUT:" plus the access token
        // with value "false", kept about as long as an access token lives (1,800 s).
        gateway.signOut(renewed.getAccessToken());
        assertThat(redisTemplate.opsForValue().get(refreshKey)).isNull();
        assertThat(redisTemplate.opsForValue().get("TOKEN_SIGNOUT:" + renewed.getAccessToken())).isEqualTo("false");
        assertThat(redisTemplate.getExpire("TOKEN_SIGNOUT:" + renewed.getAccessToken(), TimeUnit.SECONDS)).isBetween(1_700L, 1_800L);
        // With its refresh entry gone, even the newest pair can no longer be refreshed.
        assertThat(gateway.refreshToken(renewed.getAccessToken(), renewed.getRefreshToken()).isSuccess()).isFalse();
    }

    @Test
    void filterChainChecksTheTokenOfEachRequest() throws Exception {
        // Carol signs in through the gateway, so the filter checks a token the gateway really
        // issued.
        Token token = gateway.createAccessToken(new PlatformAuthenticationToken("carol", "secret-pw", null, "FRONT", null, "tenantA", "siteA")).getData();
        String bearer = "Bearer " + token.getAccessToken();

        // signed in: past the authorization, to a path that has no handler
        mockMvc.perform(get("/api/anything").header("Authorization", bearer)).andExpect(status().isNotFound());
        // no token: anonymous, refused by the authorization; the walk-through stays open
        mockMvc.perform(get("/api/anything")).andExpect(status().isForbidden());
        // The walk-through path is reached without a token and answers with a redirect.
        mockMvc.perform(get("/walk-through").param("adminUserId", "1").param("token", "x")).andExpect(status().is3xxRedirection());
        // token handed as SESSION_TOKEN parameter
        mockMvc.perform(get("/api/anything").param("SESSION_TOKEN", token.getAccessToken())).andExpect(status().isNotFound());
        // the refresh token is no access token
        assertThatThrownBy(() -> mockMvc.perform(get("/api/anything").header("Authorization", "Bearer " + token.getRefreshToken())))
                .isInstanceOf(UnsupportedJwtException.class);

        // setInactiveSession writes "INACTIVE_USER:" plus the user id for 86,400 s (one day);
        // while it exists the filter throws TOKEN_MISMATCH, which escapes perform instead of
        // becoming a status.
        gateway.setInactiveSession("u-carol");
        assertThat(redisTemplate.getExpire("INACTIVE_USER:u-carol", TimeUnit.SECONDS)).isBetween(86_300L, 86_400L);
        assertThatThrownBy(() -> mockMvc.perform(get("/api/anything").header("Authorization", bearer)))
                .isInstanceOfSatisfying(PlatformSecurityException.class, e -> assertThat(e.getErrorType()).isEqualTo(PlatformSecurityErrorType.TOKEN_MISMATCH));
        // Removed so the next refusal is decided only by the sign-out entry.
        redisTemplate.delete("INACTIVE_USER:u-carol");

        // After sign-out the same bearer is refused as TOKEN_EXPIRED.
        gateway.signOut(token.getAccessToken());
        assertThatThrownBy(() -> mockMvc.perform(get("/api/anything").header("Authorization", bearer)))
                .isInstanceOfSatisfying(PlatformSecurityException.class, e -> assertThat(e.getErrorType()).isEqualTo(PlatformSecurityErrorType.TOKEN_EXPIRED));
        // A string that is no JWT gives TOKEN_MISMATCH, like the inactive user.
        assertThatThrownBy(() -> mockMvc.perform(get("/api/anything").header("Authorization", "Bearer not.a.token")))
                .isInstanceOfSatisfying(PlatformSecurityException.class, e -> assertThat(e.getErrorType()).isEqualTo(PlatformSecurityErrorType.TOKEN_MISMATCH));
    }
}
