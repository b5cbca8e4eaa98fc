/*
 * Type-level runtime annotation describing transmitted data; only name is required, while
 * description and example default to empty strings.
 */
package io.lanrara.common.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 엔드포인트 전송 데이터
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestData {

    /**
     * No default, so every use must supply a name.
     */
    String name();

    String description() default "";

    String example() default "";
}
