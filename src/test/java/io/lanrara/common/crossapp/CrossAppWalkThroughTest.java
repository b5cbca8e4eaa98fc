/*
 * Drives the walk-through endpoint over real HTTP with redirects switched off, so each response
 * can be checked as a 302 and its Location read. Tokens are first stored through
 * CrossAppService.create and then used up by the endpoint. To see the sign-in, the test finds the
 * session in the embedded Tomcat's session manager by its JSESSIONID cookie and reads the
 * SecurityContext stored there. An expired token is made by moving EXPIRATION_DATE into the past
 * with SQL.
 */
package io.lanrara.common.crossapp;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.crossapp.service.CrossAppService;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.catalina.Context;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.embedded.tomcat.TomcatWebServer;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.test.context.ActiveProfiles;

/** GET /walk-through consumes a one-time CrossApp token, signs the admin in and redirects. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class CrossAppWalkThroughTest {

  @LocalServerPort
  private int port;

  @Autowired
  private CrossAppService crossAppService;

  @Autowired
  private JdbcTemplate jdbcTemplate;

  @Autowired
  private ServletWebServerApplicationContext applicationContext;

  /**
   * Redirects are never followed, so get can insist on 302 and the test sees where each one
   * points.
   */
  private final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

  private HttpResponse<String> walkThrough(long adminUserId, String token, String redirectUrl) throws Exception {
    // The redirect URL is encoded because its own query, such as ?x=1, would otherwise split into
    // parameters of this request.
    String url = "http://localhost:" + port + "/walk-through?adminUserId=" + adminUserId + "&token=" + token
        + (redirectUrl == null ? "" : "&redirectUrl=" + URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8));
    return get(url);
  }

  private HttpResponse<String> get(String url) throws Exception {
    HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
    assertThat(response.statusCode()).isEqualTo(302);
    return response;
  }

  private static String redirectPath(HttpResponse<String> response) {
    URI location = URI.create(response.headers().firstValue("Location").orElseThrow());
    // A relative Location has a null host; either form must stay on this server.
    assertThat(location.getHost()).isIn(null, "localhost");
    return location.getPath();
  }

  private static String sessionId(HttpResponse<String> response) {
    // Takes the session id from Set-Cookie: the text between JSESSIONID= and the first ';'.
    return response.headers().allValues("Set-Cookie").stream()
        .filter(cookie -> cookie.startsWith("JSESSIONID="))
        .map(cookie -> cookie.substring("JSESSIONID=".length(), cookie.indexOf(';')))
        .findFirst().orElseThrow();
  }

  private SecurityContext sessionSecurityContext(HttpResponse<String> response) throws Exception {
    String sessionId = sessionId(response);
    // The first child of the Tomcat host is the program's servlet context, whose manager holds the
    // live sessions.
    Context context = (Context) ((TomcatWebServer) applicationContext.getWebServer()).getTomcat().getHost().findChildren()[0];
    // Spring Security keeps the signed-in context under this session attribute name.
    return (SecurityContext) context.getManager().findSession(sessionId).getSession().getAttribute("SPRING_SECURITY_CONTEXT");
  }

  @Test
  void goodTokenSignsInWithTheRecordRolesAndRedirectsToSameSiteUrl() throws Exception {
    // Admin 101 is stored with token-101 and two roles, and the sign-in must carry exactly these
    // roles.
    crossAppService.create(101L, 5L, "/", "token-101", List.of("ROLE_ADMIN", "ROLE_CSR"), null);

    HttpResponse<String> response = walkThrough(101L, "token-101", "/my/page?x=1");

    // Only the path is compared, so the ?x=1 query of the requested URL plays no part.
    assertThat(redirectPath(response)).isEqualTo("/my/page");
    SecurityContext securityContext = sessionSecurityContext(response);
    // The principal name is the admin id written as text.
    assertThat(securityContext.getAuthentication().getName()).isEqualTo("101");
    assertThat(securityContext.getAuthentication().getAuthorities()).extracting(GrantedAuthority::getAuthority)
        .containsExactlyInAnyOrder("ROLE_ADMIN", "ROLE_CSR");
    // the session signs in the next reads, but a state-changing request needs more than the session cookie
    HttpRequest.Builder withSession = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/api/anything"))
        .header("Cookie", "JSESSIONID=" + sessionId(response));
    // A GET with only the cookie passes security but reaches no handler, hence 404; the same
    // request as a bodiless POST gets 403.
    assertThat(client.send(withSession.build(), HttpResponse.BodyHandlers.discarding()).statusCode()).isEqualTo(404);
    assertThat(client.send(withSession.POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.discarding())
        .statusCode()).isEqualTo(403);

    // the token is used up: a second walk-through with it signs out
    assertThat(redirectPath(walkThrough(101L, "token-101", "/my/page"))).isEqualTo("/logout");
  }

  @Test
  void offSiteOrMissingUrlGoesToRoot() throws Exception {
    crossAppService.create(102L, null, "/", "token-102", List.of("ROLE_ADMIN"), null);
    crossAppService.create(105L, null, "/", "token-105", List.of("ROLE_ADMIN"), null);

    // An absolute URL on another host is not followed; the redirect goes to root, the same as when
    // no redirectUrl is given.
    assertThat(redirectPath(walkThrough(102L, "token-102", "http://elsewhere.example/steal"))).isEqualTo("/");
    assertThat(redirectPath(walkThrough(105L, "token-105", null))).isEqualTo("/");
  }

  @Test
  void wrongAndExpiredTokensGoToLogout() throws Exception {
    crossAppService.create(103L, null, "/", "token-103", List.of("ROLE_ADMIN"), null);
    // A token that differs from the one stored for admin 103 leads to /logout.
    assertThat(redirectPath(walkThrough(103L, "not-the-token", "/"))).isEqualTo("/logout");

    crossAppService.create(104L, null, "/", "token-104", List.of("ROLE_ADMIN"), null);
    // Moves the stored expiry one minute before now, so an otherwise matching token-104 is
    // refused.
    jdbcTemplate.update("UPDATE T_CROSS_APP SET EXPIRATION_DATE = DATEADD('MINUTE', -1, CURRENT_TIMESTAMP) WHERE ADMIN_ID = ?", 104L);
    assertThat(redirectPath(walkThrough(104L, "token-104", "/"))).isEqualTo("/logout");
    // the redirect's GET signs out
    assertThat(redirectPath(get("http://localhost:" + port + "/logout"))).isEqualTo("/");
  }
}
