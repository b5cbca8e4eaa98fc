/*
 * Search-form view of a user mapping whose setters for user id, name and login name default to
 * no-ops; setUser spreads a UserProfile across those three setters, and each with-method sets one
 * field and returns this cast to T.
 */
package io.lanrara.common.jpa.domain.template.searchform;

import io.lanrara.common.persistence.domain.template.presentation.HasUser;
import io.lanrara.common.persistence.domain.template.presentation.UserProfile;

/**
 * 사용자 매핑에 대한 검색폼
 */
public interface UserMappingSearchForm<T> extends HasUser<T> {


  default void setUserId(String userId) {
  }

  default void setUserName(String userName) {
  }

  default void setLoginName(String loginName) {
  }

  default void setUser(UserProfile user) {
    // A null profile clears all three fields rather than leaving earlier values in place.
    if (user != null) {
      setUserId(user.getId());
      setUserName(user.getName());
      setLoginName(user.getLoginName());
    } else {
      setUserId(null);
      setUserName(null);
      setLoginName(null);
    }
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
