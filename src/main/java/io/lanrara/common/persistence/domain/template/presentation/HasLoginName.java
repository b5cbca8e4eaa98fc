/*
 * Describes an object with a login name. Both accessor defaults throw ClassTransformException
 * until they are overridden, and HasLoginNameImpl supplies the backing field.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasLoginName<T> extends ClassTransformTarget {
    default String getLoginName() {
        throw new ClassTransformException();
    }

    default void setLoginName(String loginName) {
        throw new ClassTransformException();
    }

    /**
     * Calls setLoginName and returns this as T, so it fails the same way when the setter has not
     * been overridden.
     */
    default T withLoginName(String loginName) {
        setLoginName(loginName);
        return (T) this;
    }
}
