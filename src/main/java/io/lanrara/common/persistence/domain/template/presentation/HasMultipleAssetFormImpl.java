/*
 * Template for HasMultipleAssetForm holding one MultipleAssetForm reference, with Lombok getter
 * and setter named to match the interface.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.data.MultipleAssetForm;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(HasMultipleAssetForm.class)
public class HasMultipleAssetFormImpl implements EnhancedTemplate {
    @Getter
    @Setter
    protected MultipleAssetForm multipleAssetForm;
}
