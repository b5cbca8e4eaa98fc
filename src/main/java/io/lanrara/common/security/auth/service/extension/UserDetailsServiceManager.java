/*
 * Acts as the ExtensionManager for UserDetailsServiceProvider and also sends HTTP requests through
 * a pooled Apache client. Spring delivers ApplicationReadyEvent to onApplicationEvent, which
 * builds the client. After that, getResponseResult executes a request and converts the reply into
 * a ResponseEntity<String> through ResponseHelper.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionManager;
import io.lanrara.common.web.response.ResponseHelper;

import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service(UserDetailsServiceManager.BEAN_NAME)
public class UserDetailsServiceManager extends ExtensionManager<UserDetailsServiceProvider> implements ApplicationListener<ApplicationReadyEvent> {

    public static final String BEAN_NAME = "rcmUserDetailsServiceManager";

    /**
     * Stays null until the ready event arrives; each later event replaces it with a newly built
     * client.
     */
    protected CloseableHttpClient httpClient ;

    public UserDetailsServiceManager() {
        super(UserDetailsServiceProvider.class);
    }

    /**
     * Call this only after the application is ready: before then httpClient is null and execute
     * throws NullPointerException. I/O failures from execute propagate to the caller as
     * IOException.
     */
    public ResponseEntity<String> getResponseResult(final HttpUriRequest request) throws IOException {
        CloseableHttpResponse proxiedResponse = httpClient.execute(request);
        return ResponseHelper.getResponseToStringData(proxiedResponse);
    }

    // The pooled HTTP client is only created once the application is ready.
    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        final PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
        httpClient = HttpClients.custom().setConnectionManager(manager).build();
    }
}
