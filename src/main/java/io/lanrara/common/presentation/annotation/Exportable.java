/*
 * Runtime-retained meta-annotation, placeable only on annotation types, that carries an export
 * setting: data-manage type, provider name, target field names and extra attributes.
 */
package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.DataManageType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Exportable {

    /**
     * NOT_SUPPORT by default, which marks the annotated type as not exportable.
     */
    DataManageType type() default DataManageType.NOT_SUPPORT;

    String provider() default "";

    String[] targetFields() default {};

    AdditionalAttribute[] attributes() default {};
}
