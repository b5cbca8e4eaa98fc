package io.lanrara.common.transformer;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts the class transformation of the "io.lanrara" classes before the context refreshes, so no
 * bean, entity or form class is loaded untransformed (registered in META-INF/spring.factories).
 */
public class ClassTransformInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        PlatformClassTransformHelper.initializeTransformedClasses(new String[]{"io.lanrara"});
    }
}
