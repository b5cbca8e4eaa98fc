/*
 * Declares user accessors whose defaults throw ClassTransformException, so each getter and setter,
 * including setUser, works only where an implementing class overrides it. Each with method calls
 * the matching setter and returns this cast to T for chaining. The cast is unchecked, so if T is
 * not a type of the implementing object, a ClassCastException appears only where the result is
 * used as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import io.lanrara.common.util.type.SiteType;

public interface HasUser<T> extends ClassTransformTarget {

    default String getUserId() {
        throw new ClassTransformException();
    }

    default String getUserName() {
        throw new ClassTransformException();
    }

    default void setUserId(String userId) {
        throw new ClassTransformException();
    }

    default void setUserName(String userName) {
        throw new ClassTransformException();
    }

    default void setUser(UserProfile user) {
        throw new ClassTransformException();
    }

    /**
     * Read-only here, since no setter for the site type is declared.
     */
    default SiteType getUserSiteType() {
        throw new ClassTransformException();
    }

    default String getLoginName() {
        throw new ClassTransformException();
    }

    default void setLoginName(String loginName) {
        throw new ClassTransformException();
    }

    default T withUser(UserProfile user) {
        setUser(user);
        return (T) this;
    }

    default T withUserId(String userId) {
        setUserId(userId);
        return (T) this;
    }

    default T withUserName(String userName) {
        setUserName(userName);
        return (T) this;
    }

    default T withLoginName(String loginName) {
        setLoginName(loginName);
        return (T) this;
    }
}
