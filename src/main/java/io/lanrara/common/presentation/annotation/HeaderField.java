package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shows a field as a column of the entity's list. An order below 0 means no column.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderField {

    int order() default -1;

    boolean searchable() default true;

    boolean sortable() default true;
}
