/*
 * Holds an availability window as two date-time fields, a start and an end, behind plain getters
 * and setters. Admin annotations mark both as required, put them in the advanced view group, on
 * the create form and in the header, and give each a default value. The class implements
 * EnhancedTemplate and is tagged with @TemplateClass naming HasAvailableDate.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import java.time.LocalDateTime;

@TemplateClass(HasAvailableDate.class)
public class HasAvailableDateImpl implements EnhancedTemplate {
    /**
     * Start of the window; form order 400 and header order 900 list it just ahead of
     * availableUntil.
     */
    @AdminField(name = "Available_AvailableAt",
            order = 400,
            required = true,
            createForm= @CreateForm(type = CreateFormType.REQUIRED, order = 400),
            headerField = @HeaderField(order = 900),
            group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
            fieldType = PresentationFieldType.DATETIME,
            defaultValue = "today"
            )
    protected LocalDateTime availableAt;

    /**
     * End of the window; orders 500 and 910 keep it right after availableAt on the form and in the
     * header.
     */
    @AdminField(name = "Available_AvailableUntil",
            order = 500,
            createForm= @CreateForm(type = CreateFormType.REQUIRED, order = 500),
            required = true,
            headerField = @HeaderField(order = 910),
            group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
            fieldType = PresentationFieldType.DATETIME,
            defaultValue = "after_10")
    protected LocalDateTime availableUntil;

    public LocalDateTime getAvailableAt() {
        return this.availableAt;
    }

    public LocalDateTime getAvailableUntil() {
        return this.availableUntil;
    }

    /**
     * Stores the value as given, null included; neither setter compares the start with the end.
     */
    public void setAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    public void setAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }
}
