/*
 * Reads attributes and URI details from the current request under the identifier "req", and can
 * fetch a page from the same server. Attribute lookups go through RequestUtil.getRequest, the URI
 * helpers through ServletUriComponentsBuilder, and getResponseBody through RequestContextHolder.
 * Each method therefore needs a current request bound to the thread.
 */
package io.lanrara.common.web.expression;

import io.lanrara.common.util.RequestUtil;

import java.net.URI;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

import kong.unirest.Unirest;

import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@Component
public class RequestVariableExpression implements BroadleafVariableExpression {
    @Override
    public String getName() {
        return "req";
    }

    public Object getAttribute(String name) {
        WebRequest webRequest = RequestUtil.getRequest();

        Object value = webRequest.getAttribute(name, RequestAttributes.SCOPE_REQUEST);

        return value;
    }

    public Object getSessionAttribute(String name) {
        WebRequest webRequest = RequestUtil.getRequest();

        Object value = webRequest.getAttribute(name, RequestAttributes.SCOPE_SESSION);

        return value;
    }

    public ServletUriComponentsBuilder getRequestUriBuilder() {
        return ServletUriComponentsBuilder.fromCurrentRequest();
    }


    public String getReplaceRequestParameter(String parameter, String alternative) {
        // replaceQueryParam drops every existing value of the parameter first. For a query
        // page=1&size=10, replacing page with 2 gives page=2&size=10.
        return ServletUriComponentsBuilder.fromCurrentRequest()
                                          .replaceQueryParam(parameter, alternative)
                                          .toUriString();
    }

    public String getResponseBody(String path, String method) {

        HttpServletRequest httpReq =
                ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();

        String result = "";

        try {
            // Only the scheme, host and port of the current request URL are kept, and its path and
            // query are dropped before path is appended. A port of -1, meaning the URL had none,
            // is left out by URI.
            URL serverFullUrl = new URL(httpReq.getRequestURL().toString());
            String host = serverFullUrl.getHost();
            String scheme = serverFullUrl.getProtocol();
            int port = serverFullUrl.getPort();

            URI uri = new URI(scheme, null, host, port, null, null, null);
            String url = uri + path;

            // A method other than GET sends nothing and returns an empty string. A null method
            // throws inside the try, so it also gives an empty string, as does any failed call.
            if (method.equalsIgnoreCase("GET")) {
                result = Unirest.get(url).asString().getBody();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
