/*
 * Launches two stub servers as separate java processes from the stubs/ directory before the Spring
 * context loads, then points the program at them. The Elasticsearch stub is given the same key
 * pair the program signs with. The user-service stub is reached through the full URL in each
 * request. Ports are chosen once, at class load, so the process arguments and the dynamic
 * properties agree. The processes are kept in a shared list and destroyed after all tests.
 */
package io.lanrara.common.configuration;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.security.auth.service.extension.UserDetailsServiceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.elasticsearch.core.ElasticsearchOperations;
import org.springframework.data.elasticsearch.core.IndexOperations;
import org.springframework.data.elasticsearch.core.mapping.IndexCoordinates;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The program started with the AWS Elasticsearch provider signs its requests for the stand-in,
 * and UserDetailsServiceManager's remote call is answered by the user-service stand-in (both from stubs/).
 */
@SpringBootTest(classes = CommonApplication.class)
@ActiveProfiles("test")
class RemoteStandInsTest {

    private static final List<Process> STAND_INS = new ArrayList<>();
    private static final int ELASTICSEARCH_PORT = freePort();
    private static final int USER_SERVICE_PORT = freePort();

    @BeforeAll
    static void startStandIns() throws Exception {
        // The key pair passed to the stub is the one registered below as aws.es.accessKey and
        // aws.es.secretKey.
        start("ElasticsearchStub.java", String.valueOf(ELASTICSEARCH_PORT), "TESTACCESSKEY", "test-secret-key");
        start("UserServiceStub.java", String.valueOf(USER_SERVICE_PORT));
    }

    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        // Choosing the aws provider makes the program build its Elasticsearch client from the
        // aws.es settings that follow.
        registry.add("platform.config.provider.elastic", () -> "aws");
        registry.add("aws.es.url", () -> "http://127.0.0.1:" + ELASTICSEARCH_PORT);
        registry.add("aws.es.accessKey", () -> "TESTACCESSKEY");
        registry.add("aws.es.secretKey", () -> "test-secret-key");
    }

    @AfterAll
    static void stop() {
        STAND_INS.forEach(Process::destroy);
    }

    @Autowired
    @Qualifier(AWSCommonElasticsearchConfig.COMMON_TEMPLATE)
    ElasticsearchOperations elasticsearchOperations;

    @Autowired
    UserDetailsServiceManager userDetailsServiceManager;

    @Test
    void signedRequestsReachTheElasticsearchStandIn() {
        IndexOperations index = elasticsearchOperations.indexOps(IndexCoordinates.of("lanrara-notes"));

        // The stub starts with no indexes, so the first check is false; after create, the stub
        // reports the index.
        assertThat(index.exists()).isFalse();
        assertThat(index.create()).isTrue();
        assertThat(index.exists()).isTrue();
    }

    @Test
    void remoteUserDetailsAreAnsweredByTheUserService() throws Exception {
        String users = "http://127.0.0.1:" + USER_SERVICE_PORT + "/users/";
        HttpPut put = new HttpPut(users + "kim");
        put.setEntity(new StringEntity("{\"loginName\":\"kim\",\"userId\":7}", ContentType.APPLICATION_JSON));
        // The PUT stores kim's record in the stub; its own response is not checked.
        userDetailsServiceManager.getResponseResult(put);

        ResponseEntity<String> found = userDetailsServiceManager.getResponseResult(new HttpGet(users + "kim"));
        // lee was never stored, so this comes back as a 404 status rather than an exception.
        ResponseEntity<String> unknown = userDetailsServiceManager.getResponseResult(new HttpGet(users + "lee"));

        assertThat(found.getStatusCode().value()).isEqualTo(200);
        assertThat(found.getBody()).isEqualTo("{\"loginName\":\"kim\",\"userId\":7}");
        assertThat(unknown.getStatusCode().value()).isEqualTo(404);
    }

    private static void start(String stub, String... args) throws Exception {
        // Runs the stub's source file with the same java executable as this JVM, or with java from
        // the PATH if that is unknown.
        List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElse("java"),
                Path.of("stubs", stub).toString()));
        command.addAll(List.of(args));
        // Error output is merged, so a startup failure shows up in the line read below.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        STAND_INS.add(process);
        // The stand-in prints one line once it listens.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        // readLine blocks until that line arrives, so tests start only once the stub accepts
        // connections; an error line fails the assertion instead.
        assertThat(line).contains("listening");
    }

    private static int freePort() {
        // Port 0 asks the OS for any free port; the socket is closed again before the stub binds
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
