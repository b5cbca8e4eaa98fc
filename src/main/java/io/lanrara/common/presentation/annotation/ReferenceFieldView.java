package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A field that refers to another entity: its class name and the properties shown and stored.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReferenceFieldView {

    String foreignKeyClass() default "";

    String displayProperty() default "";

    String idProperty() default "";
}
