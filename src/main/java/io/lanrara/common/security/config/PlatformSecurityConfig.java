/*
 * Declares the password encoder and the filter chain. The chain picks its token check filter by
 * whether this service is the security server and places it before AnonymousAuthenticationFilter,
 * so an authentication it sets is in place before an anonymous one would be added. The root,
 * walk-through, logout and error paths are open and every other request needs an authenticated
 * user; logging out at /logout redirects to the root.
 */
package io.lanrara.common.security.config;

import io.lanrara.common.configuration.platform.MicroServicesConfig;
import io.lanrara.common.security.auth.token.GlobalSecurityCheckFilter;
import io.lanrara.common.security.auth.token.JwtTokenProvider;
import io.lanrara.common.security.auth.token.ServiceSecurityCheckFilter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.AnonymousAuthenticationFilter;
import org.springframework.security.web.servlet.util.matcher.PathPatternRequestMatcher;

/**
 * The program's filter chain: the token check filter (GlobalSecurityCheckFilter on the security server, else
 * ServiceSecurityCheckFilter), the walk-through open to all, and a sign-in kept in the session for the next
 * requests.
 */
@Configuration
public class PlatformSecurityConfig {

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Encoded passwords carry an {id} prefix naming their algorithm; new ones are encoded with
        // bcrypt, the factory's default.
        return PasswordEncoderFactories.createDelegatingPasswordEncoder();
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, MicroServicesConfig microServicesConfig,
                                                   JwtTokenProvider jwtTokenProvider, PasswordEncoder passwordEncoder,
                                                   RedisTemplate redisTemplate) throws Exception {
        // Both filters get the same token provider, encoder and Redis template; the global one is
        // assigned to the service filter type it extends.
        ServiceSecurityCheckFilter checkFilter = microServicesConfig.isSecurityServer()
                ? new GlobalSecurityCheckFilter(jwtTokenProvider, passwordEncoder, redisTemplate)
                : new ServiceSecurityCheckFilter(jwtTokenProvider, passwordEncoder, redisTemplate);
        // CSRF tokens are required only of requests that already have a session and carry no
        // Authorization header; getSession(false) checks without creating a session. With
        // requireExplicitSave(false) the security context is saved to the session at the end of
        // each request without an explicit save, so a sign-in stays in place for later requests.
        return http
                .csrf(csrf -> csrf.ignoringRequestMatchers(request -> request.getSession(false) == null
                        || request.getHeader(HttpHeaders.AUTHORIZATION) != null))
                .securityContext(context -> context.requireExplicitSave(false))
                .addFilterBefore(checkFilter, AnonymousAuthenticationFilter.class)
                .authorizeHttpRequests(requests -> requests
                        .requestMatchers("/", "/walk-through", "/logout", "/error").permitAll()
                        .anyRequest().authenticated())
                .logout(logout -> logout.logoutRequestMatcher(PathPatternRequestMatcher.withDefaults().matcher("/logout"))
                        .logoutSuccessUrl("/"))
                .build();
    }
}
