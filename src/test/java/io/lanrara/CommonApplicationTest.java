/*
 * Boots the whole program on a random port and checks two things. The embedded server must answer
 * an HTTP request at the root. CommonApplication.setDefaultProfile must add the local profile only
 * when no spring.profiles.active system property is set. The second test changes a JVM-wide
 * property, so it puts the earlier value back afterwards.
 */
package io.lanrara;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.context.ActiveProfiles;

/** The program's own context starts from CommonApplication and its web server answers. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class CommonApplicationTest {

  @LocalServerPort
  private int port;

  @Test
  void webServerAnswers() throws Exception {
    HttpResponse<String> response = HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/")).build(),
        HttpResponse.BodyHandlers.ofString());
    // Any status below 500 passes, because even a 404 or a redirect shows the server is up and
    // handling requests.
    assertThat(response.statusCode()).isBetween(200, 499);
  }

  @Test
  void localProfileIsAddedOnlyWithoutTheSystemProperty() {
    String saved = System.getProperty("spring.profiles.active");
    try {
      System.clearProperty("spring.profiles.active");
      SpringApplication application = new SpringApplication(CommonApplication.class);
      CommonApplication.setDefaultProfile(application);
      assertThat(application.getAdditionalProfiles()).containsExactly("local");

      System.setProperty("spring.profiles.active", "test");
      application = new SpringApplication(CommonApplication.class);
      CommonApplication.setDefaultProfile(application);
      assertThat(application.getAdditionalProfiles()).isEmpty();
    } finally {
      // Clearing the property when nothing was saved keeps later tests in the same JVM from
      // running with the test profile forced on.
      if (saved == null) {
        System.clearProperty("spring.profiles.active");
      } else {
        System.setProperty("spring.profiles.active", saved);
      }
    }
  }
}
