/*
 * Supplies a String id for types tagged HasUUID, placed first in both the admin field list and the
 * header.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

@TemplateClass(HasUUID.class)
public class HasUUIDImpl implements EnhancedTemplate {

  /**
   * The field type is ID, and the REST documentation labels it a database UUID. Nothing here
   * generates a value, so the id stays null until setId is called.
   */
  @AdminField(order = 1, fieldType = PresentationFieldType.ID,
      headerField = @HeaderField(order = 1))
  @RestDataField(name = "ID", description = "DB UUID", example = "f01409d7-de6d")
  protected String id;

  public HasUUIDImpl() {
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
