/*
 * Method-level runtime annotation describing an endpoint by value, stage and description, all
 * required, plus an optional sample type, auth type and test scripts.
 */
package io.lanrara.common.documentation;

import io.lanrara.common.documentation.api.RestAuthType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 문서 엔드포인트 정보
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestEndpoint {

    String value();

    String stage();

    String description();

    /**
     * Annotation elements cannot default to null, so Void.class is the default.
     */
    Class<?> sample() default Void.class;

    /**
     * Defaults to NONE, the RestAuthType constant for no auth.
     */
    RestAuthType auth() default RestAuthType.NONE;

    /**
     * Empty by default; each entry pairs a variable with a property.
     */
    TestScript[] scripts() default {};
}
