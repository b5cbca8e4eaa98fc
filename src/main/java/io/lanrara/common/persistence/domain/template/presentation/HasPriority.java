/*
 * Template interface for an Integer priority; its accessors throw ClassTransformException until
 * the class is transformed.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasPriority<T> extends ClassTransformTarget {

    /**
     * Returns Integer where Priority returns BigDecimal, so one class cannot implement both
     * interfaces.
     */
    default Integer getPriority() {
        throw new ClassTransformException();
    }

    default void setPriority(Integer priority) {
        throw new ClassTransformException();
    }

    default T withPriority(Integer priority) {
        setPriority(priority);
        return (T) this;
    }
}
