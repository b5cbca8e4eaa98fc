/*
 * Mixin whose defaults report inactive and ignore setActive; withActive calls setActive, then
 * returns this cast to T for chaining.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasActive<T> extends ClassTransformTarget {
	default boolean isActive(){
		return false;
	};
	default void setActive(Boolean active){

	};
	default T withActive(Boolean active){
		setActive(active);
		return (T) this;
	}
}
