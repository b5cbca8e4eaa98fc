package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.CreateFormType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The create-form step a field goes to (type) and its order there; 0 = not set.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CreateForm {

    CreateFormType type() default CreateFormType.NOT_SET;

    int order() default 0;
}
