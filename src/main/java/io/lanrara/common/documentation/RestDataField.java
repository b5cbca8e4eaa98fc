/*
 * Field-level runtime annotation giving a data field's name, description, example and whether it
 * is required; every element has a default.
 */
package io.lanrara.common.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 엔드포인트 전송 데이터 필드
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestDataField {

    String name() default "";

    String description() default "";

    /**
     * Empty unless set, like name and description.
     */
    String example() default "";

    /**
     * 이 필드가 필수 값인지
     */
    boolean required() default false;
}
