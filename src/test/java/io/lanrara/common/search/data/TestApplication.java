package io.lanrara.common.search.data;

import org.springframework.boot.autoconfigure.AutoConfigurationPackage;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The Spring Boot application of the "io.lanrara" classes that BaseIntegrationTest starts.
 */
@SpringBootApplication(scanBasePackages = "io.lanrara")
@AutoConfigurationPackage(basePackages = "io.lanrara")
public class TestApplication {
}
