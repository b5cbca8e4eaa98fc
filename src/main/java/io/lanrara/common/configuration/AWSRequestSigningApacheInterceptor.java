/*
 * Signs an Apache HttpClient request by copying its target, method, path, query parameters, body
 * and headers into an AWS SDK request and running the signer over that copy. The signer's
 * resulting headers then replace the HTTP request's own. A body that is present is buffered into
 * memory so it can be hashed and still be sent.
 */
package io.lanrara.common.configuration;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.Signer;
import com.amazonaws.http.HttpMethodName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpCoreContext;
import org.apache.http.util.EntityUtils;

/**
 * Signs each outgoing request with the given AWS signer (Signature V4 for Elasticsearch) and replaces the request's
 * headers with the signed ones.
 */
public class AWSRequestSigningApacheInterceptor implements HttpRequestInterceptor {

    private final String service;
    private final Signer signer;
    private final AWSCredentialsProvider credentialsProvider;

    public AWSRequestSigningApacheInterceptor(String service, Signer signer, AWSCredentialsProvider credentialsProvider) {
        this.service = service;
        this.signer = signer;
        this.credentialsProvider = credentialsProvider;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        URIBuilder uri;
        try {
            // The URI is parsed only to read the query parameters; bad syntax becomes an
            // IOException, so the client fails the request.
            uri = new URIBuilder(request.getRequestLine().getUri());
        } catch (URISyntaxException e) {
            throw new IOException("Invalid request URI: " + request.getRequestLine().getUri(), e);
        }

        DefaultRequest<?> signable = new DefaultRequest<>(service);
        // The target host comes from the HTTP context, which gives the scheme, host and port for
        // the signing endpoint.
        HttpHost host = (HttpHost) context.getAttribute(HttpCoreContext.HTTP_TARGET_HOST);
        signable.setEndpoint(URI.create(host.toURI()));
        signable.setHttpMethod(HttpMethodName.fromValue(request.getRequestLine().getMethod()));
        // The raw path keeps percent-encoding exactly as it will be sent, so the signature covers
        // the same bytes.
        signable.setResourcePath(URI.create(request.getRequestLine().getUri()).getRawPath());

        Map<String, List<String>> parameters = new LinkedHashMap<>();
        // Repeated names gather their values in order, and a name without a value gets "":
        // "?a=1&a=2&pretty" gives {a: [1, 2], pretty: [""]}.
        for (NameValuePair pair : uri.getQueryParams()) {
            parameters.computeIfAbsent(pair.getName(), k -> new ArrayList<>()).add(pair.getValue() == null ? "" : pair.getValue());
        }
        signable.setParameters(parameters);
        // Without content the signer would move the parameters of a POST into the payload.
        signable.setContent(new ByteArrayInputStream(new byte[0]));

        if (request instanceof HttpEntityEnclosingRequest enclosing && enclosing.getEntity() != null) {
            // The body is read once for the payload hash and handed on as a repeatable entity.
            ByteArrayEntity body = new ByteArrayEntity(EntityUtils.toByteArray(enclosing.getEntity()));
            body.setContentType(enclosing.getEntity().getContentType());
            enclosing.setEntity(body);
            signable.setContent(new ByteArrayInputStream(EntityUtils.toByteArray(body)));
        }

        Map<String, String> headers = new LinkedHashMap<>();
        for (Header header : request.getAllHeaders()) {
            // The signer sets the host from the endpoint.
            if (!header.getName().equalsIgnoreCase("host")) {
                headers.put(header.getName(), header.getValue());
            }
        }
        signable.setHeaders(headers);

        // The signer writes its signature headers into the signable's header map.
        signer.sign(signable, credentialsProvider.getCredentials());

        List<Header> signed = new ArrayList<>();
        signable.getHeaders().forEach((name, value) -> signed.add(new BasicHeader(name, value)));
        // The request's headers become exactly the signable's headers, so a header left out above
        // reaches the wire only if the signer put it back.
        request.setHeaders(signed.toArray(new Header[0]));
    }
}
