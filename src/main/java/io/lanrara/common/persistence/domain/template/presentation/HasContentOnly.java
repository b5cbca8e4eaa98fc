/*
 * Mixin for a single content string. Its default accessors throw ClassTransformException unless
 * overridden, and withContent chains through the setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasContentOnly<T> extends ClassTransformTarget {

	@SuppressWarnings("unchecked")
	default String getContent() {
		throw new ClassTransformException();
	}

	default void setContent(String content) {
		throw new ClassTransformException();
	}

	/**
	 * The unchecked cast to T goes unverified here, so a mismatched T fails only where the caller
	 * uses the result.
	 */
	@SuppressWarnings("unchecked")
	default T withContent(String content) {
		this.setContent(content);
		return (T) this;
	}

}
