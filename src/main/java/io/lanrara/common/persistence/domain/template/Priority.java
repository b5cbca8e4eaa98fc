/*
 * Gives an entity a BigDecimal priority whose default getter and setter throw
 * ClassTransformException. It adds an Integer setter, fluent withPriority methods that return the
 * implementing type, and ordering by the priority's integer part.
 */
package io.lanrara.common.persistence.domain.template;

import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

import java.math.BigDecimal;

public interface Priority<T> extends ClassTransformTarget, Comparable<Priority<T>> {

    // Implemented by class transformation; the default body is never meant to run.
    default BigDecimal getPriority() {
        throw new ClassTransformException();
    }


    default void setPriority(BigDecimal priority) {
        throw new ClassTransformException();
    }


    default void setPriority(Integer priority) {
        // A null Integer is ignored, leaving the stored priority unchanged.
        if (priority != null) {
            setPriority(new BigDecimal(priority));
        }
    }


    default int compareTo(Priority p) {
        // Only the intValue parts are compared, so 1.2 and 1.9 rank as equal.
        if (p.getPriority().intValue() > getPriority().intValue()) {
            return -1;
        } else if (p.getPriority().intValue() == getPriority().intValue()) {
            return 0;
        } else {
            return  1;
        }
    }


    default int getPriorityNumber() {
        // A null priority counts as 0 here.
        return (getPriority() != null) ? getPriority().intValue() : 0;
    }



    default T withPriority(BigDecimal priority) {
        setPriority(priority);
        // Unchecked cast, so T has to be the implementing class for the caller's use of the result
        // to work.
        return (T) this;
    }


    default T withPriority(Integer priority) {
        setPriority(priority);
        return (T) this;
    }
}
