package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A custom validation rule: the bean name of the validator (provider) and its attributes.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidationConfig {

    String provider();

    AdditionalAttribute[] attributes() default {};
}
