/*
 * Mixin for four optional Integer count limits: overall, per day, per customer, and per customer
 * per day. By default each getter returns null and each setter does nothing. Each with method
 * calls its setter and returns this cast to T.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface RestrictCount<T> extends ClassTransformTarget {

    /**
     * The limits are Integer, not int, so a limit can be absent. Every default getter returns
     * null, not zero.
     */
    default Integer getMaxCount() {
        return null;
    }

    default void setMaxCount(Integer maxCount) {
    }

    default Integer getMaxCountPerDay() {
        return null;
    }

    default void setMaxCountPerDay(Integer maxCountPerDay) {
    }

    default Integer getMaxCountPerCustomer() {
        return null;
    }

    default void setMaxCountPerCustomer(Integer maxCountPerCustomer) {
    }

    /**
     * The two customer limits have no default that relates them to the overall or daily limits.
     */
    default Integer getMaxCountPerCustomerPerDay() {
        return null;
    }

    default void setMaxCountPerCustomerPerDay(Integer maxCountPerCustomerPerDay) {
    }

    default T withMaxCount(Integer maxCount) {
        setMaxCount(maxCount);
        return (T) this;
    }

    default T withMaxCountPerDay(Integer maxCountPerDay) {
        setMaxCountPerDay(maxCountPerDay);
        return (T) this;
    }

    default T withMaxCountPerCustomer(Integer maxCountPerCustomer) {
        setMaxCountPerCustomer(maxCountPerCustomer);
        return (T) this;
    }

    default T withMaxCountPerCustomerPerDay(Integer maxCountPerCustomerPerDay) {
        setMaxCountPerCustomerPerDay(maxCountPerCustomerPerDay);
        return (T) this;
    }
}
