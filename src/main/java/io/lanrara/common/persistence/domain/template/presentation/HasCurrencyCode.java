/*
 * Template interface holding only a currency code string; its accessors throw
 * ClassTransformException until the class is transformed.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasCurrencyCode<T> extends ClassTransformTarget {

    /**
     * HasAmount declares the same getter and setter, so a class implementing both must override
     * them itself.
     */
    default String getCurrencyCode() {
        throw new ClassTransformException();
    }

    default void setCurrencyCode(String currencyCode) {
        throw new ClassTransformException();
    }

    default T withCurrencyCode(String currencyCode) {
        setCurrencyCode(currencyCode);
        return (T) this;
    }
}
