/*
 * Contract for one field check: given all form fields, the field under test and its configuration
 * properties, an implementation reports failure by throwing ValidateItemException.
 */
package io.lanrara.common.presentation.component.validation.service.validator;

import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.service.exception.ValidateItemException;

import java.util.Collection;
import java.util.Map;

public interface Validator {
    void validate(Collection<Field<?, ?>> fields, Field<?, ?> field, Map<String, String[]> properties) throws ValidateItemException;
}
