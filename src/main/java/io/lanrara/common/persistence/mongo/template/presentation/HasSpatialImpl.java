/*
 * Template giving HasSpatial classes nullable latitude and longitude fields. Their AdminField
 * settings place both in the address tab, the coordinate group and the address create form, shown
 * as decimal fields.
 */
package io.lanrara.common.persistence.mongo.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.transformer.TemplateClass;

@TemplateClass(HasSpatial.class)
public class HasSpatialImpl implements EnhancedTemplate {

    /**
     * Order 10000 sorts latitude ahead of longitude at 10100 in the shared coordinate group;
     * maxLength is given as the string "90".
     */
    @AdminField(name = "Spatial_Latitude", order = 10000, tab = @ViewTab(type = TabEnumType.ADDRESS), group = @ViewFieldGroup(type = GroupEnumType.COORDINATE), fieldType = PresentationFieldType.DECIMAL, maxLength = "90", createForm = @CreateForm(type = CreateFormType.ADDRESS))
    private Double latitude;

    /**
     * Same tab, group and form as latitude, with maxLength given as the string "180".
     */
    @AdminField(name = "Spatial_Longitude", order = 10100, tab = @ViewTab(type = TabEnumType.ADDRESS), group = @ViewFieldGroup(type = GroupEnumType.COORDINATE), maxLength = "180", fieldType = PresentationFieldType.DECIMAL, createForm = @CreateForm(type = CreateFormType.ADDRESS))
    private Double longitude;

    /**
     * Boxed Double, so this returns null until a value is set.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Any Double is stored as given, including null, with no range check.
     */
    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }
}
