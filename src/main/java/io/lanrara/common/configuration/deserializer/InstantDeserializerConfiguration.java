/*
 * Registers a customizer that Spring Boot applies to its Jackson2ObjectMapperBuilder, so the
 * ObjectMapper built from it deserializes every Instant with a CustomInstantDeserializer.
 */
package io.lanrara.common.configuration.deserializer;

import java.time.Instant;

import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The program's ObjectMapper reads Instant values with CustomInstantDeserializer.
 */
@Configuration
public class InstantDeserializerConfiguration {

    @Bean
    public Jackson2ObjectMapperBuilderCustomizer customInstantDeserializerCustomizer() {
        return builder -> builder.deserializerByType(Instant.class, new CustomInstantDeserializer());
    }
}
