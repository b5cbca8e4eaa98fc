package io.lanrara.common.presentation.component.field;

import java.io.Serializable;

/**
 * Every implementation must also be Serializable.
 */
public interface DirtyCheck extends Serializable {

	/**
	 * Is this component dirty
	 */
	boolean isDirty();
}
