/*
 * Redeems a one-time cross-app token and answers role questions about the current security
 * context. useSiteAuthToken loads the admin's record and checks the token, the active flag and the
 * expiry. It then deletes the record and installs a password-less Spring Security principal named
 * by the admin id and holding the stored roles. The other methods read that context, and the admin
 * id is parsed back from the principal's username.
 */
package io.lanrara.common.crossapp.service;

import io.lanrara.common.crossapp.domain.CrossApp;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import jakarta.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.crossapp.service.CrossAppAuthService;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCrossAppAuthService")
public class CrossAppAuthServiceImpl implements CrossAppAuthService {

    @Resource(name = "rcmCrossAppService")
    protected CrossAppService crossAppService;

    @Override
    @Transactional("rcmTransactionManager")
    public void useSiteAuthToken(Long adminUserId, String token) throws IllegalArgumentException {
        CrossApp crossApp = crossAppService.findCrossApp(adminUserId);
        if(crossApp == null){
            throw new IllegalArgumentException("There is no CrossApp info - admin User id : " + adminUserId);
        }

        // A stored null token throws NullPointerException, while a null argument simply fails the
        // match.
        if(!crossApp.getToken().equals(token)){
            throw new IllegalArgumentException("Token did not match");
        }

        // The check passes only when the record is active and its expiry is now or later, so a
        // token expiring this instant still works. A null expiration date throws.
        if(!(crossApp.isActive() && !crossApp.getExpirationDate().isBefore(LocalDateTime.now()))){
            throw new IllegalArgumentException("Token expired");
        }

        Set<GrantedAuthority> authorities = new HashSet<>();

        // StringUtils.split drops empty parts, so A,,B yields A and B. A null roles string makes
        // split return null, which this loop cannot iterate.
        for(String role : StringUtils.split(crossApp.getRoles(), ",")){
            authorities.add(new SimpleGrantedAuthority(role));
        }


        // Deleting the record makes the token single-use: a second call with the same admin id
        // finds no record and throws.
        crossAppService.remove(crossApp);
        // The username is the admin id as text and the password is empty; getCurrentAuthedAdminId
        // parses the id back from the username.
        UserDetails principal = new User(adminUserId.toString(), "", true, true, true, true, authorities);
        Authentication auth = new UsernamePasswordAuthenticationToken(principal, null, principal.getAuthorities() );
        SecurityContextHolder.getContext().setAuthentication(auth);
    }

    @Override
    public boolean isAuthedFromAdmin() {
        return isAuthentication(SecurityContextHolder.getContext(), "ROLE_ADMIN");
    }

    @Override
    public Long getCurrentAuthedAdminId() {
        if(isAuthedFromAdmin()){
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();
            // Only principals of Spring's User type yield an id; any other principal gives null.
            if(auth.getPrincipal() instanceof User){
                User user = (User)auth.getPrincipal();
                // Long.valueOf throws NumberFormatException for a User principal whose username is
                // not numeric.
                return Long.valueOf(user.getUsername());
            }
        }
        return null;
    }

    @Override
    public boolean hasCsrPermission() {
        return isAuthentication(SecurityContextHolder.getContext(), "ROLE_CSR");
    }

    protected Boolean isAuthentication(SecurityContext ctx, String authority) {
        if (ctx != null && ctx.getAuthentication() != null) {
            // Matching relies on SimpleGrantedAuthority equality on the role string, so it is
            // exact and case-sensitive.
            return ctx.getAuthentication().getAuthorities().contains(new SimpleGrantedAuthority(authority));
        }

        return false;
    }

}
