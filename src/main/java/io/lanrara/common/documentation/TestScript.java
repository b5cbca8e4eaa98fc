/*
 * Runtime annotation pairing a variable name with a property string; RestEndpoint holds an array
 * of them in scripts.
 */
package io.lanrara.common.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TestScript {

    /**
     * Required, as is property.
     */
    String variable();

    String property();
}
