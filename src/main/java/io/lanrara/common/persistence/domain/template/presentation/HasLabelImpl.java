/*
 * Holds a single label string for a class tied to HasLabel through @TemplateClass, and Lombok
 * generates getLabel and setLabel for it.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.annotation.Description;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasLabel.class)
public class HasLabelImpl implements Serializable, EnhancedTemplate {
    /**
     * The field is protected, so subclasses and classes in the same package can reach it without
     * the accessors.
     */
    @Getter
    @Setter
    @Description(
            name = "Label",
            comment = "라벨. Name 과는 다른 용도. DisplayName 으로 사용한다."
    )
    protected String label;
}
