package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A named attribute with one or more values.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AdditionalAttribute {

    String key();

    String[] value() default {};
}
