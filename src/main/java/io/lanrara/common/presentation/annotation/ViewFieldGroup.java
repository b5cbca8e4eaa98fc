package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.GroupEnumType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The field group a field is shown in. Empty: the tab's default group.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewFieldGroup {

    GroupEnumType[] type() default {};
}
