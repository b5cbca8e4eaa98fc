/*
 * Mixin for an external id. The default accessors throw ClassTransformException unless overridden,
 * and withExternalId chains by returning this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasExternalId<T> extends ClassTransformTarget {

	default String getExternalId() {
		throw new ClassTransformException();
	}

	default void setExternalId(String externalId) {
		throw new ClassTransformException();
	}

	default T withExternalId(String externalId) {
		this.setExternalId(externalId);
		return (T) this;
	}

}
