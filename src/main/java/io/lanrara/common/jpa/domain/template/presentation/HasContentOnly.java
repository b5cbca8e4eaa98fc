/*
 * Mixin for a content string whose default getter returns null and whose default setter ignores
 * input; withContent sets, then returns this as T.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasContentOnly<T> extends ClassTransformTarget {
	default String getContent() {
		return null;
	}

	default void setContent(String content) {

	}

	default T withContent(String content) {
		setContent(content);
		return (T) this;
	}
}
