package io.lanrara.common.persistence.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a column that is to be indexed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IndexField {

    /** Columns of a composite index; empty: the annotated column alone. */
    String[] columnNames() default {};
}
