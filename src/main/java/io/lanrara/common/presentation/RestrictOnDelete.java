package io.lanrara.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 삭제 시 연관 엔티티의 참조를 확인 후 삭제를 차단하는 어노테이션.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RestrictOnDelete {
    /**
     * 참조 대상 엔티티 클래스명
     */
    String entityClassName();

    /**
     * 참조 대상 엔티티의 프로퍼티
     */
    String property();
}
