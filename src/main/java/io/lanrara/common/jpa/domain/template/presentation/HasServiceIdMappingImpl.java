/*
 * Holds one service id string for the template marked by @TemplateClass with HasServiceIdMapping,
 * read and written only through its getter and setter.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

@TemplateClass(HasServiceIdMapping.class)
public class HasServiceIdMappingImpl implements EnhancedTemplate {



  protected String serviceId;


  public HasServiceIdMappingImpl() {
  }

  public String getServiceId() {
    return serviceId;
  }

  /**
   * Stores the value as given, null included.
   */
  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }
}
