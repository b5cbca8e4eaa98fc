/*
 * Static front for FormValidationService, for callers that do not receive it by injection. Each
 * method fetches the bean lazily on first use and forwards its arguments unchanged.
 */
package io.lanrara.common.presentation.component.validation.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.component.field.Field;
import io.lanrara.common.presentation.component.validation.ValidationError;
import io.lanrara.common.presentation.component.validation.ValidationItem;

import java.util.Collection;
import java.util.List;

public class FormValidationHelper {
    /**
     * Filled by the first getService call and then reused, so the application context must be
     * available before any helper method runs.
     */
    private static FormValidationService service;

    private static FormValidationService getService() {
        if(service == null) {
            service = ApplicationContextHolder.getBean(FormValidationService.class);
        }
        return service;
    }

    public static void validate(ValidationError validationError, Collection<Field<?, ?>> fields, Field<?, ?> field, List<ValidationItem> validationItems) {
        getService().validate(validationError, fields, field, validationItems);
    }

    public static List<ValidationItem> initializeValidationItem(Field<?, ?> field, AdminField adminField) {
        return getService().initializeValidationItem(field, adminField);
    }
}
