package io.lanrara.common.transformer;

import java.lang.instrument.ClassFileTransformer;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.instrument.classloading.LoadTimeWeaver;

/**
 * The beans that PlatformConfiguration joins: the class transformer of the "io.lanrara" classes
 * and the LoadTimeWeaver it is added to. ClassTransformInitializer has registered the same
 * transformer before the context refreshed.
 */
@Configuration
public class ClassTransformConfiguration {

    @Bean(name = "classTransformManager")
    public ClassFileTransformer classTransformManager() {
        ClassTransformManager manager = PlatformClassTransformHelper.getClassTransformManager();
        manager.addPackages("io.lanrara");
        return manager;
    }

    @Bean
    public LoadTimeWeaver instrumentationLoadTimeWeaver() {
        return new PlatformLoadTimeWeaver();
    }
}
