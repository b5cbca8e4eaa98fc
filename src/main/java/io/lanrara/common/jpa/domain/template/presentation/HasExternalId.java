package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * 외부 시스템때문에 존재하는 host key 등에서 사용하는 field 을 위해 사용
 */
public interface HasExternalId<T> extends ClassTransformTarget {
	/**
	 * By default nothing is stored, and withExternalId returns this after a setter that does
	 * nothing.
	 */
	default String getExternalId() {
		return null;
	}

	default void setExternalId(String externalId) {

	}

	default T withExternalId(String externalId) {
		setExternalId(externalId);
		return (T) this;
	}
}
