package io.lanrara.common.search.data;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Initializes the test context by initializing the PlatformClassTransformHelper
 */
public class TestContextInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {
    
    /**
     * Runs before the context is refreshed, so the "io.lanrara" classes are set up before any
     * bean of the test context is created.
     */
    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        System.out.println("TestContextInitializer: Initializing PlatformClassTransformHelper...");
        // Initialize the PlatformClassTransformHelper
        PlatformClassTransformHelper.initializeTransformedClasses(new String[]{"io.lanrara"});
        System.out.println("TestContextInitializer: PlatformClassTransformHelper initialized successfully");
    }
}
