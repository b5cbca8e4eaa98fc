package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * 보여지는 목록에서 쓰일 이름을 표시할때 사용하는 항목.<br>
 * nickname 이 사용되는 부분에 눈여겨 봐서 사용하면 좋음.
 */
public interface HasNickname<T> extends ClassTransformTarget {
	/**
	 * By default this returns null and setNickname discards its value, unless an implementing
	 * class overrides them.
	 */
	default String getNickname() {
    return null;
  }

	default void setNickname(String nickname) {}

	default T withNickname(String nickname){
			setNickname(nickname);
			return (T)this;
	}
}
