/*
 * Runtime field annotation: value is required, while contextual defaults to false, evictAll to
 * true, xref to false and xrefParentProperty to an empty string.
 */
package io.lanrara.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface EvictCacheRegion {

    public abstract String value();

    public abstract boolean contextual() default false;

    public abstract boolean evictAll() default true;

    boolean xref() default false;

    String xrefParentProperty() default "";

}
