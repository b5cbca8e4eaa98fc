/*
 * Adds latitude and longitude values to an entity; its @TemplateClass declares it as the template
 * for HasSpatial. The @AdminField settings place both fields in the ADDRESS tab and the COORDINATE
 * group, typed as DECIMAL, with an ADDRESS create form. Latitude takes order 10000 and longitude
 * 10100.
 */
package io.lanrara.common.persistence.jpa.domain.template.presentation;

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

/**
 * Both fields are boxed Double, so each getter returns null until its setter is called with a
 * value.
 */
@TemplateClass(HasSpatial.class)
public class HasSpatialImpl implements EnhancedTemplate {

    /**
     * 위도
     */
    @AdminField(name = "Spatial_Latitude", order = 10000,
            tab = @ViewTab(type = TabEnumType.ADDRESS), group = @ViewFieldGroup(type = GroupEnumType.COORDINATE),
            fieldType = PresentationFieldType.DECIMAL, maxLength = "90",
            createForm = @CreateForm(type = CreateFormType.ADDRESS))
    private Double latitude;

    /**
     * 경도
     */
    @AdminField(name = "Spatial_Longitude", order = 10100,
            tab = @ViewTab(type = TabEnumType.ADDRESS), group = @ViewFieldGroup(type = GroupEnumType.COORDINATE),
            maxLength = "180", fieldType = PresentationFieldType.DECIMAL,
            createForm = @CreateForm(type = CreateFormType.ADDRESS))
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(final Double latitude) {
        // Stores the value as given, with no range check and no null check.
        this.latitude = latitude;
    }

    public void setLongitude(final Double longitude) {
        // Stores the value as given, with no range check and no null check.
        this.longitude = longitude;
    }
}
