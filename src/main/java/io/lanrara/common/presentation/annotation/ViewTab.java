package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.TabEnumType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The tab a field is shown in. Empty: the entity's default tab.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewTab {

    TabEnumType[] type() default {};
}
