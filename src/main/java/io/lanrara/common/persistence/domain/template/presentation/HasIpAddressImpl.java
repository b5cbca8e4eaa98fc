/*
 * Template bound to HasIpAddress, holding an IP address, a device type string and a MAC address,
 * each with Lombok accessors.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasIpAddress.class)
@Getter
@Setter
public class HasIpAddressImpl implements EnhancedTemplate {

    protected String ipAddress;
    protected String deviceType;
    protected String macAddress;

}
