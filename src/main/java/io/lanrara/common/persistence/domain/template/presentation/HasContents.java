/*
 * Mixin for a title and a content string, each with a getter and setter that throw
 * ClassTransformException unless overridden. The two with-methods chain by calling the setter and
 * returning this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasContents<T> extends ClassTransformTarget {

	@SuppressWarnings("unchecked")
	default String getTitle() {
		throw new ClassTransformException();
	}

	default void setTitle(String title) {
		throw new ClassTransformException();
	}

	@SuppressWarnings("unchecked")
	default String getContent() {
		throw new ClassTransformException();
	}

	default void setContent(String content) {
		throw new ClassTransformException();
	}

	@SuppressWarnings("unchecked")
	default T withTitle(String title) {
		this.setTitle(title);
		return (T) this;
	}

	/**
	 * Same signature as HasContentOnly.withContent, so a class implementing both with the same T
	 * inherits two defaults and must override it.
	 */
	@SuppressWarnings("unchecked")
	default T withContent(String content) {
		this.setContent(content);
		return (T) this;
	}
	
}
