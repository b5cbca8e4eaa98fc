/*
 * Handles the walk-through entry point. It spends a one-time admin token through the auth service,
 * then redirects to the requested URL only when that URL is relative or names this server's host
 * over http or https. Otherwise it redirects to the site root, and any failure of the token check
 * sends the user to logout.
 */
package io.lanrara.common.crossapp.controller;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.commons.text.StringEscapeUtils;
import org.dalnovan.common.crossapp.service.CrossAppAuthService;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class CrossAppController {
    @Resource(name = "rcmCrossAppAuthService")
    protected CrossAppAuthService crossAppAuthService;

    @RequestMapping("/walk-through")
    public String walkThrough(HttpServletRequest request, HttpServletResponse response, Model model,
                              @RequestParam(value = "redirectUrl",  required = false) String redirectUrl,
                              @RequestParam("adminUserId") Long adminUserId, @RequestParam("token") String token) throws UnsupportedEncodingException {
        try {
            // Any exception from the service, such as an unknown admin or a mismatched or expired
            // token, ends in the logout redirect.
            crossAppAuthService.useSiteAuthToken(adminUserId, token);
        } catch (Exception e) {
            return "redirect:/logout";
        }
        // HTML entities are decoded before validation so that the string checked is the string
        // redirected to. A missing parameter stays null and falls back to the root.
        String target = StringEscapeUtils.unescapeHtml4(redirectUrl);
        if (target == null || !isSameSiteUrl(request, target)) {
            target = "/";
        }
        return "redirect:" + target;
    }

    private boolean isSameSiteUrl(HttpServletRequest request, String url) {
        // Any backslash rejects the URL before it is parsed.
        if (url.indexOf('\\') >= 0) {
            return false;
        }
        try {
            URI uri = new URI(url);
            // No scheme and no authority means a path such as /account, which is accepted. A value
            // such as //host/x has an authority and falls through to the host check.
            if (uri.getScheme() == null && uri.getRawAuthority() == null) {
                return true;
            }
            String scheme = uri.getScheme();
            // An absolute URL needs http or https and a host that equals the request's server
            // name, ignoring case. The port is not compared.
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null
                    && uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
