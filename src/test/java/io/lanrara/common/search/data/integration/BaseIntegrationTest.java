package io.lanrara.common.search.data.integration;

import io.lanrara.common.search.data.TestApplication;
import io.lanrara.common.search.data.TestContextInitializer;
import io.lanrara.common.transformer.PlatformClassTransformHelper;

import org.junit.jupiter.api.BeforeAll;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;

/**
 * Base class for integration tests.
 * Provides common configuration and setup for Spring Boot integration tests.
 */
@SpringBootTest(classes = TestApplication.class)
@ContextConfiguration(initializers = TestContextInitializer.class)
@ActiveProfiles("test")
@TestPropertySource(properties = {
    "platform.config.endpoint.conditional-exclude=false",
    "platform.config.provider.search=QUERY",
    // Disable Hibernate Search for all tests
    "spring.jpa.properties.hibernate.search.enabled=false",
    "spring.jpa.properties.hibernate.search.automatic_indexing.enabled=false",
    "spring.jpa.properties.hibernate.search.schema_management.strategy=none"
})
public abstract class BaseIntegrationTest {

    /**
     * Initialize transformed classes before any test is run.
     */
    @BeforeAll
    static void initialize() {
        // Repeats the call made by TestContextInitializer with the same "io.lanrara" package
        // list, so keep the two lists identical. Being an inherited static @BeforeAll, this runs
        // once for each subclass, before its tests.
        PlatformClassTransformHelper.initializeTransformedClasses(new String[]{"io.lanrara"});
    }
}
