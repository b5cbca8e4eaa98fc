/*
 * Sets up Spring Data Elasticsearch for an AWS-hosted cluster, but only when ConfigEnabled passes:
 * the common enabled flag must read "true" and the elastic provider must be AWS. A low-level
 * RestClient is built against the configured URL, and an interceptor signs each request with AWS
 * Signature V4, using the injected credentials provider and the configured region. The inherited
 * ElasticsearchOperations is registered again under extra names so that repositories scanned under
 * dao.elastic packages bind to it.
 */
package io.lanrara.common.configuration;

import co.elastic.clients.elasticsearch.ElasticsearchClient;

import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;

import io.lanrara.common.configuration.type.ElasticSearchConfigType;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.elasticsearch.client.RestClient;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.type.AnnotatedTypeMetadata;
import org.springframework.data.elasticsearch.client.ClientConfiguration;
import org.springframework.data.elasticsearch.client.elc.ElasticsearchConfiguration;
import org.springframework.data.elasticsearch.core.ElasticsearchOperations;
import org.springframework.data.elasticsearch.core.convert.ElasticsearchConverter;
import org.springframework.data.elasticsearch.repository.config.EnableElasticsearchRepositories;
import org.springframework.data.elasticsearch.support.HttpHeaders;

@Conditional(AWSCommonElasticsearchConfig.ConfigEnabled.class)
@Configuration
@EnableElasticsearchRepositories(
    basePackages = "io.lanrara.**.**.dao.elastic",
    elasticsearchTemplateRef = AWSCommonElasticsearchConfig.COMMON_TEMPLATE)
public class AWSCommonElasticsearchConfig extends ElasticsearchConfiguration {
  /**
   * Bean name that the repository annotation points at, so the scanned repositories use the
   * operations bean registered under this name.
   */
  public static final String COMMON_TEMPLATE = "commonElasticSearchTemplate";
  public static final String COMMON_CLIENT = "commonElasticSearchClient";

  private final AWSCredentialsProvider credentialsProvider;
  private final AwsElasticsearchProperties properties;

  static class ConfigEnabled implements Condition {
    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
      // A missing or blank flag counts as "true". Any other text except "true" (in any case)
      // switches the configuration off: "TRUE" passes, but "yes" or "1" fail.
      var enabled =
              StringUtils.defaultIfBlank(
                  context
                      .getEnvironment()
                      .getProperty("platform.config.common.elasticache.enabled"),
                  "true");
      if (!enabled.equalsIgnoreCase("true")) {
        return false;
      }

      // A blank provider becomes "NONE", then the value is upper-cased before valueOf, so "aws"
      // matches AWS. A value that names no ElasticSearchConfigType constant makes valueOf throw
      // IllegalArgumentException instead of returning false.
      String config =
          StringUtils.defaultIfBlank(
              context.getEnvironment().getProperty("platform.config.provider.elastic"), "NONE");
      config = config.toUpperCase();
      ElasticSearchConfigType configType = ElasticSearchConfigType.valueOf(config);
      return configType.equals(ElasticSearchConfigType.AWS);
    }
  }

  public AWSCommonElasticsearchConfig(
      AWSCredentialsProvider credentialsProvider, AwsElasticsearchProperties properties) {
    this.credentialsProvider = credentialsProvider;
    this.properties = properties;
  }

  @Override
  public ClientConfiguration clientConfiguration() {
    return new ClientConfiguration() {
      @Override
      public List<InetSocketAddress> getEndpoints() {
        return null;
      }

      @Override
      public HttpHeaders getDefaultHeaders() {
        return null;
      }

      @Override
      public boolean useSsl() {
        return false;
      }

      @Override
      public Optional<SSLContext> getSslContext() {
        return Optional.empty();
      }

      @Override
      public Optional<String> getCaFingerprint() {
        return Optional.empty();
      }

      @Override
      public Optional<HostnameVerifier> getHostNameVerifier() {
        return Optional.empty();
      }

      @Override
      public Duration getConnectTimeout() {
        return null;
      }

      @Override
      public Duration getSocketTimeout() {
        return null;
      }

      @Override
      public String getPathPrefix() {
        return null;
      }

      @Override
      public Optional<String> getProxy() {
        return Optional.empty();
      }

      @Override
      public <T> List<ClientConfigurationCallback<?>> getClientConfigurers() {
        return null;
      }

      @Override
      public Supplier<HttpHeaders> getHeadersSupplier() {
        return null;
      }
    };
  }

  @Bean(name = {COMMON_CLIENT, "elasticsearchRestClient"})
  @Primary
  public RestClient elasticsearchRestClient(ClientConfiguration clientConfiguration) {
    AWS4Signer signer = new AWS4Signer();
    signer.setServiceName("es");
    // defaultString substitutes the region only for null, so an empty region property stays empty
    // and is not replaced by "ap-northeast-2".
    signer.setRegionName(StringUtils.defaultString(properties.getRegion(), "ap-northeast-2"));

    // Signs every outgoing request with the AWS credentials
    HttpRequestInterceptor interceptor =
        new AWSRequestSigningApacheInterceptor("es", signer, credentialsProvider);

    // HttpHost.create takes scheme, host and port from the URL. The signer is added last so it
    // runs after earlier interceptors have changed the request, because the signature covers the
    // headers as finally sent.
    return RestClient.builder(HttpHost.create(properties.getUrl()))
        .setHttpClientConfigCallback(hacb -> hacb.addInterceptorLast(interceptor))
        .build();
  }

  /**
   * Keeps the superclass behaviour and only adds names, including COMMON_TEMPLATE, which the
   * repository annotation needs.
   */
  @Override
  @Bean(name = {COMMON_TEMPLATE, "elasticsearchOperations", "elasticsearchTemplate"})
  public ElasticsearchOperations elasticsearchOperations(
      ElasticsearchConverter elasticsearchConverter, ElasticsearchClient elasticsearchClient) {
    return super.elasticsearchOperations(elasticsearchConverter, elasticsearchClient);
  }
}
