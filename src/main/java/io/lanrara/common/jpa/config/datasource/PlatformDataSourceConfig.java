/*
 * Replaces Boot's default DataSource with one chosen from the AbstractDataSourceBuilder beans. A
 * HibernatePropertiesCustomizer then copies each builder's extra settings for the same unit into
 * Hibernate's properties.
 */
package io.lanrara.common.jpa.config.datasource;

import io.lanrara.common.jpa.config.datasource.provider.AbstractDataSourceBuilder;

import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.autoconfigure.orm.jpa.HibernatePropertiesCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Primary;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;

/**
 * With the Atomikos provider switched on, the data source of spring.datasource is built by the first data source
 * builder that handles it, and the builder's additional properties go to the persistence unit.
 */
@ConditionalOnExpression("${platform.config.datasource.provider.atomikos:false}")
@Configuration
public class PlatformDataSourceConfig {

    /**
     * The unit key used both to build the data source and to read the additional properties; the
     * two beans must agree on it.
     */
    static final String UNIT_NAME = "dataSource";

    @Primary
    @Bean
    @DependsOn("transactionManager")
    public DataSource dataSource(List<AbstractDataSourceBuilder> builders, DataSourceProperties dataSourceProperties) {
        Properties properties = new Properties();
        // url is always put; username and password are put only when resolved, since Properties,
        // being a Hashtable, rejects null values.
        properties.put("url", dataSourceProperties.determineUrl());
        putIfNotNull(properties, "username", dataSourceProperties.determineUsername());
        putIfNotNull(properties, "password", dataSourceProperties.determinePassword());
        // Builders are tried from lowest order value up, and the first non-null result wins. For
        // example, with orders 0 and 10, the order-10 builder is asked only if the order-0 builder
        // returns null.
        List<AbstractDataSourceBuilder> sorted = builders.stream().sorted(AnnotationAwareOrderComparator.INSTANCE).toList();
        for (AbstractDataSourceBuilder builder : sorted) {
            DataSource dataSource = builder.build(UNIT_NAME, properties);
            if (dataSource != null) {
                return dataSource;
            }
        }
        // When no builder handles the settings, Boot's own builder makes the data source from
        // spring.datasource.
        return dataSourceProperties.initializeDataSourceBuilder().build();
    }

    private static void putIfNotNull(Properties properties, String key, String value) {
        if (value != null) {
            properties.put(key, value);
        }
    }

    @Bean
    public HibernatePropertiesCustomizer dataSourceBuilderHibernateProperties(List<AbstractDataSourceBuilder> builders) {
        // The lambda reads each builder's map when Hibernate's properties are customized, not when
        // this bean is created. Every builder contributes; where two builders give the same key,
        // the one iterated later wins.
        return hibernateProperties -> builders.forEach(builder -> hibernateProperties.putAll(builder.getAdditionalProperties(UNIT_NAME)));
    }
}
