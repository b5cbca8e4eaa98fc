/*
 * Checks, without a Spring context, that @RestEndpoint keeps its values for reflection. It also
 * checks that ItemRequest serializes with Jackson into an item whose URL is split into raw text,
 * path segments and query pairs.
 */
package io.lanrara.common.documentation;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.lanrara.common.documentation.api.ItemRequest;
import io.lanrara.common.documentation.api.RestAuthType;

import org.junit.jupiter.api.Test;

/** The documentation annotations and the request item model carry their values at run time. */
class DocumentationModelTest {

  /**
   * This method exists only to carry the annotation that is read back by reflection below.
   */
  @RestEndpoint(value = "/v1/daily/test", stage = "beta", description = "daily test", auth = RestAuthType.ADMIN,
      scripts = @TestScript(variable = "AUTH_TOKEN", property = "token"))
  void documented() {
  }

  @Test
  void annotationAndRequestItemCarryTheirValues() throws Exception {
    RestEndpoint endpoint = getClass().getDeclaredMethod("documented").getAnnotation(RestEndpoint.class);
    assertThat(endpoint.stage()).isEqualTo("beta");
    assertThat(endpoint.auth()).isEqualTo(RestAuthType.ADMIN);
    // sample is not set above, so this reads its default, Void.class.
    assertThat(endpoint.sample()).isEqualTo(Void.class);
    assertThat(endpoint.scripts()[0].variable()).isEqualTo("AUTH_TOKEN");

    ItemRequest request = new ItemRequest("/v1/daily/test?page=1&limit=10", "GET")
        .withBody("{\"key\" : \"value\"}").withAuth(RestAuthType.ADMIN).withAuth(RestAuthType.CUSTOMER);
    JsonNode json = new ObjectMapper().valueToTree(request);

    // The path's leading slash is dropped after the {{BASE_URL}} placeholder, and the path splits
    // into three segments.
    assertThat(json.at("/url/raw").asText()).isEqualTo("{{BASE_URL}}v1/daily/test?page=1&limit=10");
    assertThat(json.at("/url/path").toString()).isEqualTo("[\"v1\",\"daily\",\"test\"]");
    // Query index 1 is the second pair, limit=10, in the order written.
    assertThat(json.at("/url/query/1/key").asText()).isEqualTo("limit");
    assertThat(json.at("/url/query/1/value").asText()).isEqualTo("10");
    assertThat(json.at("/body/mode").asText()).isEqualTo("raw");
    assertThat(json.at("/body/options/raw/language").asText()).isEqualTo("json");
    assertThat(json.at("/auth").size()).isEqualTo(2);
    assertThat(json.at("/auth/1/type").asText()).isEqualTo("CUSTOMER");
  }
}
