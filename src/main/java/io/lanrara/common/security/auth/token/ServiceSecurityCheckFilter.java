/*
 * Supplies the authentication steps the JWT filters share: reading a token from the request,
 * placing its authentication in the SecurityContext, building an anonymous authentication, and
 * checking in Redis whether a user is flagged inactive. Its own doFilter authenticates only when a
 * valid token is present. Otherwise it leaves the context untouched and continues the chain.
 */
package io.lanrara.common.security.auth.token;

import io.jsonwebtoken.ExpiredJwtException;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.exception.PlatformSecurityErrorType;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.filter.GenericFilterBean;

public class ServiceSecurityCheckFilter extends GenericFilterBean {

    private static final Logger log = LoggerFactory.getLogger(ServiceSecurityCheckFilter.class);

    protected final JwtTokenProvider jwtTokenProvider;
    protected final PasswordEncoder passwordEncoder;
    protected final RedisTemplate redisTemplate;
    /**
     * One ROLE_ANONYMOUS authority list per instance, reused for every anonymous principal.
     */
    protected final List<SimpleGrantedAuthority> ANONYMOUS_AUTHORITIES = List.of(new SimpleGrantedAuthority("ROLE_ANONYMOUS"));
    protected String anonymousPassword;

    public ServiceSecurityCheckFilter(JwtTokenProvider jwtTokenProvider, PasswordEncoder passwordEncoder, RedisTemplate redisTemplate) {
        this.jwtTokenProvider = jwtTokenProvider;
        this.passwordEncoder = passwordEncoder;
        this.redisTemplate = redisTemplate;
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        validateJwtToken((HttpServletRequest) servletRequest);
        filterChain.doFilter(servletRequest, servletResponse);
    }

    protected void validateJwtToken(HttpServletRequest servletRequest) {
        String jwt = JwtTokenHelper.resolveToken(servletRequest);
        try {
            // isNotEmpty short-circuits, so a missing token is never parsed.
            if (StringUtils.isNotEmpty(jwt) && jwtTokenProvider.validateTokenWithException(jwt)) {
                Authentication authentication = this.jwtTokenProvider.getAuthentication(jwt);
                if(!validateActiveUser(authentication)){
                    throw new PlatformSecurityException(PlatformSecurityErrorType.TOKEN_MISMATCH);
                }
                SecurityContextHolder.getContext().setAuthentication(authentication);
            }
        } catch (ExpiredJwtException ignore) {
        }
    }
    protected void useAnonymousAuthentication() {
        SecurityContextHolder.getContext().setAuthentication(getAnonymousAuthentication());
    }


    private AnonymousAuthenticationToken getAnonymousAuthentication() {
        User anonymous = new User("anonymous", getAnonymousPassword(), ANONYMOUS_AUTHORITIES);
        // The encoded password doubles as the token's key; AnonymousAuthenticationToken requires
        // both that key and the authority list to be non-empty.
        return new AnonymousAuthenticationToken(anonymous.getPassword(), anonymous, anonymous.getAuthorities());
    }

    private String getAnonymousPassword() {
        // Encoded once per instance and cached. The chronology of LocalDateTime is the ISO one, so
        // the encoder input is the same on every call.
        if(StringUtils.isEmpty(anonymousPassword)) {
            anonymousPassword = passwordEncoder.encode("userNotFoundPassword" + LocalDateTime.now().getChronology().toString());
        }
        return anonymousPassword;
    }
    protected boolean validateActiveUser(Authentication authentication) {

        // The lookup key is the login name, except for a PlatformAuthenticationToken, where the
        // userId is used; a null userId yields the key INACTIVE_USER:null. A user counts as active
        // while Redis holds no value under that key.
        String key = authentication.getName();

        if(authentication instanceof PlatformAuthenticationToken ){
            key = ((PlatformAuthenticationToken)authentication).getUserId();
        }

        return redisTemplate.opsForValue().get("INACTIVE_USER:" + key) == null;
    }
}
