package io.lanrara.common.transformer;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.bytebuddy.agent.ByteBuddyAgent;
import org.springframework.instrument.InstrumentationSavingAgent;
import org.springframework.util.ClassUtils;

/**
 * Starts the class transformation: registers the shared {@link ClassTransformManager} with the
 * JVM's Instrumentation, so every class under the packages that is loaded from now on is
 * transformed before it is defined. The Instrumentation comes from the spring-instrument agent when
 * the JVM was started with it (-javaagent), else from Byte Buddy's self-attach.
 */
public final class PlatformClassTransformHelper {

    private static final ClassTransformManager CLASS_TRANSFORM_MANAGER = new ClassTransformManager();
    private static final Set<ClassFileTransformer> REGISTERED = Collections.newSetFromMap(new IdentityHashMap<>());

    private PlatformClassTransformHelper() {
    }

    /**
     * Must run before any class of the packages that implements a template is loaded: a class
     * loaded earlier keeps its bytecode (the JVM cannot add fields to a loaded class).
     */
    public static void initializeTransformedClasses(String[] packages) {
        CLASS_TRANSFORM_MANAGER.addPackages(packages);
        addTransformer(CLASS_TRANSFORM_MANAGER);
        CLASS_TRANSFORM_MANAGER.indexTemplates(ClassUtils.getDefaultClassLoader());
    }

    static ClassTransformManager getClassTransformManager() {
        return CLASS_TRANSFORM_MANAGER;
    }

    /** adds the transformer to the Instrumentation once */
    static synchronized void addTransformer(ClassFileTransformer transformer) {
        if (REGISTERED.add(transformer)) {
            getInstrumentation().addTransformer(transformer);
        }
    }

    static Instrumentation getInstrumentation() {
        Instrumentation instrumentation = InstrumentationSavingAgent.getInstrumentation();
        return instrumentation != null ? instrumentation : ByteBuddyAgent.install();
    }
}
