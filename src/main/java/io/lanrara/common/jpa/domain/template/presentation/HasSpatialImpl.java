/*
 * Holds a latitude and longitude pair as nullable Double fields whose annotations place both on
 * the address tab, in the coordinate group, with the address create-form type. The annotations
 * carry every display and form setting, while the accessors only read and write the fields and
 * check nothing. The two values are independent, so one can be set without the other.
 */
package io.lanrara.common.jpa.domain.template.presentation;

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
     * maxLength carries the coordinate bound: 90 here and 180 for longitude. Order 10000 puts
     * latitude before longitude, which is at 10100.
     */
    @AdminField(name = "Spatial_Latitude", order = 10000,
            tab = @ViewTab(type = TabEnumType.ADDRESS),
            group = @ViewFieldGroup(type = GroupEnumType.COORDINATE),
            fieldType = PresentationFieldType.DECIMAL,
            maxLength = "90",
            createForm = @CreateForm(type = CreateFormType.ADDRESS))
    private Double latitude;

    /**
     * Uses the same tab, group, field type and create-form type as latitude, so the two are laid
     * out as one coordinate pair.
     */
    @AdminField(name = "Spatial_Longitude",
            order = 10100,
            tab = @ViewTab(type = TabEnumType.ADDRESS),
            group = @ViewFieldGroup(type = GroupEnumType.COORDINATE),
            maxLength = "180",
            fieldType = PresentationFieldType.DECIMAL,
            createForm = @CreateForm(type = CreateFormType.ADDRESS))
    private Double longitude;

    /**
     * Leaves both coordinates null until a setter runs.
     */
    public HasSpatialImpl() {
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The setters accept null and store values as given, with no range check here.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
