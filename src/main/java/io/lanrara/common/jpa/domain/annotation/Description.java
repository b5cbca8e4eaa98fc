/*
 * A runtime-retained annotation for fields, methods or types; name is required and comment
 * defaults to empty.
 */
package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents a column: its display name and comment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface Description {

    String name();

    String comment() default "";
}
