/*
 * Serializable template for HasPropertyName that holds one propertyName string described by
 * @Description metadata.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.annotation.Description;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasPropertyName.class)
public class HasPropertyNameImpl implements Serializable, EnhancedTemplate {
    @Getter
    @Setter
    @Description(
            name = "Property Name",
            comment = "프로그램에서 사용하는 필드명. Alias 와 기본적으로 동일하지만 Alias 보다 더 직관적인 이름으로 propertyName 을 사용한다."
    )
    protected String propertyName;
}
