/*
 * Gives Spring's load-time weaving its hooks over one JVM Instrumentation. Transformers go through
 * PlatformClassTransformHelper, which registers each instance only once, while the class loaders
 * handed back come from the loader Spring injects.
 */
package io.lanrara.common.transformer;

import java.lang.instrument.ClassFileTransformer;

import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.instrument.classloading.LoadTimeWeaver;
import org.springframework.instrument.classloading.SimpleThrowawayClassLoader;

/**
 * LoadTimeWeaver over the JVM's Instrumentation (spring-instrument agent or Byte Buddy's
 * self-attach, see {@link PlatformClassTransformHelper}); a transformer is added once.
 */
public class PlatformLoadTimeWeaver implements LoadTimeWeaver, BeanClassLoaderAware {

    /**
     * Null until Spring calls setBeanClassLoader; both class-loader getters return or wrap
     * whatever is set here.
     */
    private ClassLoader classLoader;

    @Override
    public void setBeanClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public void addTransformer(ClassFileTransformer transformer) {
        PlatformClassTransformHelper.addTransformer(transformer);
    }

    @Override
    public ClassLoader getInstrumentableClassLoader() {
        return classLoader;
    }

    @Override
    public ClassLoader getThrowawayClassLoader() {
        return new SimpleThrowawayClassLoader(classLoader);
    }
}
