/*
 * Template interface pairing an amount with a currency code; the accessors throw
 * ClassTransformException until the class is transformed, and each with method sets one value and
 * returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import java.math.BigDecimal;

@SuppressWarnings("unchecked")
public interface HasAmount<T> extends ClassTransformTarget {

    default BigDecimal getAmount() {
        throw new ClassTransformException();
    }

    default void setAmount(BigDecimal amount) {
        throw new ClassTransformException();
    }

    /**
     * HasCurrencyCode declares the same signature, so a class implementing both must override it,
     * because Java rejects two conflicting default methods.
     */
    default String getCurrencyCode() {
        throw new ClassTransformException();
    }

    default void setCurrencyCode(String currencyCode) {
        throw new ClassTransformException();
    }

    default T withAmount(BigDecimal amount) {
        setAmount(amount);
        return (T) this;
    }

    default T withCurrencyCode(String currencyCode) {
        setCurrencyCode(currencyCode);
        return (T) this;
    }
}
