/*
 * Describes an object that carries a locale code. The getter and setter defaults throw
 * ClassTransformException, so a working implementation must override both. HasLocaleCodeImpl
 * declares the field that backs them.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.data.LocaleCodeIdentifiable;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasLocaleCode<T> extends ClassTransformTarget, LocaleCodeIdentifiable {
    /**
     * Meets the LocaleCodeIdentifiable getter with the same throwing default.
     */
    @Override
    default String getLocaleCode() {
        throw new ClassTransformException();
    }

    default void setLocaleCode(String localeCode) {
        throw new ClassTransformException();
    }

    /**
     * Goes through setLocaleCode, then returns this cast to T so setter calls can be chained.
     */
    default T withLocaleCode(String localeCode) {
        setLocaleCode(localeCode);
        return (T) this;
    }
}
