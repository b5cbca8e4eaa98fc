/*
 * Mixin for a change timestamp: the defaults return null and drop the value, and withChangedAt
 * forwards to setChangedAt before returning this as T.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

import java.time.LocalDateTime;

public interface HasChangedAt<T> extends ClassTransformTarget {
	default LocalDateTime getChangedAt() {
		return null;
	}

	default void setChangedAt(LocalDateTime changedAt) {

	}

	default T withChangedAt(LocalDateTime changedAt) {
		setChangedAt(changedAt);
		return (T) this;
	}
}
