/*
 * Mixin for a catalog id. The default getter and setter throw ClassTransformException unless
 * overridden, and HasCatalogIdImpl declares the matching field.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasCatalogId<T> extends ClassTransformTarget {

	default String getCatalogId() {
		throw new ClassTransformException();
	}

	default void setCatalogId(String catalogId) {
		throw new ClassTransformException();
	}

	default T withCatalogId(String catalogId) {
		this.setCatalogId(catalogId);
		return (T) this;
	}

}
