package io.lanrara.common.configuration.type;

/**
 * Elasticsearch client of the program, chosen by platform.config.provider.elastic.
 */
public enum ElasticSearchConfigType {
    NONE, AWS
}
