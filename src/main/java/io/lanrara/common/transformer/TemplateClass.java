package io.lanrara.common.transformer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as the state (fields, annotations, methods) of the given template interface,
 * copied into every class that implements the interface by the class transformation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TemplateClass {

    Class<?> value();
}
