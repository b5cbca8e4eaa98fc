/*
 * Mixin for a nullable active flag whose default getter and setter throw ClassTransformException
 * unless the implementing class overrides them. isActive turns a null flag into false through
 * BooleanUtils.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

import org.apache.commons.lang3.BooleanUtils;

@SuppressWarnings("unchecked")
public interface HasActive<T> extends ClassTransformTarget {

	default boolean isActive() {
		return BooleanUtils.toBoolean(this.getActive());
	}

	default Boolean getActive() {
		throw new ClassTransformException();
	}

	default void setActive(Boolean active) {
		throw new ClassTransformException();
	}

	/**
	 * Sets the flag and returns this cast to T, so chaining works only when T is the implementing
	 * type.
	 */
	default T withActive(Boolean active) {
		this.setActive(active);
		return (T) this;
	}

}
