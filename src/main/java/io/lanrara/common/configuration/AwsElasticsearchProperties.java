package io.lanrara.common.configuration;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Endpoint and region of the AWS Elasticsearch domain (aws.es.url, aws.es.region).
 */
@Data
@Configuration
@ConfigurationProperties("aws.es")
public class AwsElasticsearchProperties {

    private String url;

    private String region;
}
