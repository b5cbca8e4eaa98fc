package io.lanrara.common.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 문서 분류 정보
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestDocument {

    /**
     * 프로젝트명
     */
    String project();

    /**
     * 컨트롤러 이름
     */
    String value();
}
