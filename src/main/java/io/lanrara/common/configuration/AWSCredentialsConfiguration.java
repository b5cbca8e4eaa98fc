/*
 * Builds a fixed AWS credentials provider from aws.es.accessKey and aws.es.secretKey, and
 * AWSCommonElasticsearchConfig injects it by its AWSCredentialsProvider type.
 */
package io.lanrara.common.configuration;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * A missing flag evaluates as true. Unlike the Elasticsearch configuration, this does not check
 * the provider, so the bean exists even when the provider is not AWS.
 */
@ConditionalOnExpression("${platform.config.common.elasticache.enabled:true}")
@Configuration
public class AWSCredentialsConfiguration {

  @Value("${aws.es.accessKey:YOUR_AWS_ACCESS_KEY}")
  private String esAccessKey;

  @Value("${aws.es.secretKey:YOUR_AWS_SECRET_KEY}")
  private String esSecretKey;

  @Bean
  public AWSStaticCredentialsProvider awsEsCredentialsProviderDevelopment() {
    return new AWSStaticCredentialsProvider(new BasicAWSCredentials(esAccessKey, esSecretKey));
  }
}
