/*
 * Template bound to HasEmailAddress, holding the address string behind Lombok accessors.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasEmailAddress.class)
@Getter
@Setter
public class HasEmailAddressImpl implements EnhancedTemplate {

    protected String emailAddress;

}
