/*
 * Template bound to HasFromDevice, holding the device type string that backs the interface's
 * accessors.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasFromDevice.class)
@Getter
@Setter
public class HasFromDeviceImpl implements EnhancedTemplate {

    protected String deviceType;

}
