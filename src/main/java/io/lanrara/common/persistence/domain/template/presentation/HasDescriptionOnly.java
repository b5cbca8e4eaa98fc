/*
 * Mixin for a description string. The default accessors throw ClassTransformException unless
 * overridden, and withDescription sets the value through them.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasDescriptionOnly<T> extends ClassTransformTarget {

	@SuppressWarnings("unchecked")
	default String getDescription() {
		throw new ClassTransformException();
	}

	default void setDescription(String description) {
		throw new ClassTransformException();
	}

	/**
	 * Returns this cast to T after the setter runs, so T must be the implementing type.
	 */
	@SuppressWarnings("unchecked")
	default T withDescription(String description) {
		this.setDescription(description);
		return (T) this;
	}

}
