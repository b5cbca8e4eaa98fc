/*
 * Lets a class carry a person's name as a full name plus first, middle and last parts. Each part
 * has a getter, a setter and a chaining with-method. Unless overridden, getters return null and
 * setters do nothing.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface HasFullName<T> extends ClassTransformTarget {

    /**
     * Not built from the first, middle and last names. Each of the four values is read and set on
     * its own.
     */
    default String getFullName() {
        return null;
    }

    default void setFullName(String fullName) {
    }

    default String getFirstName() {
        return null;
    }

    default void setFirstName(String firstName) {
    }

    default String getMiddleName() {
        return null;
    }

    default void setMiddleName(String middleName) {
    }

    default String getLastName() {
        return null;
    }

    default void setLastName(String lastName) {
    }

    /**
     * Sets the full name only, then returns this as T. The name parts are left as they were.
     */
    default T withFullName(String fullName) {
        setFullName(fullName);
        return (T) this;
    }

    default T withFirstName(String firstName) {
        setFirstName(firstName);
        return (T) this;
    }

    default T withMiddleName(String middleName) {
        setMiddleName(middleName);
        return (T) this;
    }

    default T withLastName(String lastName) {
        setLastName(lastName);
        return (T) this;
    }
}
