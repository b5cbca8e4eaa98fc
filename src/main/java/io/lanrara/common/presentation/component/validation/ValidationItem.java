/*
 * Extra check attached to a field; clone is redeclared here to make copying public.
 */
package io.lanrara.common.presentation.component.validation;

import java.io.Serializable;

public interface ValidationItem extends Serializable, Cloneable {
    ValidationItem clone();
}
