/*
 * Runtime-retained parameter annotation carrying one sample string, readable through reflection.
 */
package io.lanrara.common.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * rest 필드에 넣을 데이터 샘플
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Example {

    /**
     * Defaults to an empty string when no sample is given.
     */
    String value() default "";
}
