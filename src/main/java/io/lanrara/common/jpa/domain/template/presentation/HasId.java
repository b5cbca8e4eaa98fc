/*
 * Mixin for a Long id: the defaults return null and ignore the setter, while withId sets and
 * returns this as T.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasId<T> extends ClassTransformTarget {
	default Long getId() {
		return null;
	}

	default void setId(Long id) {

	}
	default T withId(Long id) {
		setId(id);
		return (T) this;
	}
}
