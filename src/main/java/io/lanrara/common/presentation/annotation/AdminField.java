package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How an entity property is shown, edited and validated on the admin screens. Names, help texts,
 * place holders and error messages are message keys. minLength/maxLength are string lengths for
 * text fields and value bounds for numeric fields ("" = no bound).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AdminField {

    String name() default "";

    String helpText() default "";

    String placeHolder() default "";

    String errorMessage() default "";

    int order() default 0;

    boolean hidden() default false;

    boolean readOnly() default false;

    boolean required() default false;

    boolean collapsed() default false;

    PresentationFieldType fieldType() default PresentationFieldType.STRING;

    ModifiableType modifiableType() default ModifiableType.ALWAYS;

    String defaultValue() default "";

    AdditionalAttribute[] attributes() default {};

    String minLength() default "";

    String maxLength() default "";

    String regexValidation() default "";

    ValidationConfig[] validation() default {};

    ViewTab tab() default @ViewTab;

    ViewFieldGroup group() default @ViewFieldGroup;

    HeaderField headerField() default @HeaderField;

    CreateForm createForm() default @CreateForm;

    UploadFile uploadFile() default @UploadFile;

    ReferenceFieldView referenceField() default @ReferenceFieldView;
}
