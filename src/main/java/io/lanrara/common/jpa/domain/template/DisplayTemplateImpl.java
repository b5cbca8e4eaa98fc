/*
 * Keeps a single template path string for an entity. The path maps to the TEMPLATE_PATH column and
 * is indexed as a sortable keyword. The accessors implement DisplayTemplate by reading and writing
 * that one field, with no conversion or default.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * <pre>
 * 기본적으로 사용되는 DisplayTemplate 정보가 담긴다.
 * </pre>
 */
@TemplateClass(value = DisplayTemplate.class)
public class DisplayTemplateImpl implements DisplayTemplate, EnhancedTemplate {

    /**
     * 템플릿 Path
     */
    @Column(name = "TEMPLATE_PATH")
    @KeywordField(sortable = Sortable.YES)
    @Description(name="템플릿 Path", comment="뷰에서 템플릿 Path를 재정의 할 때 필요한 정보를 찾기 위해 사용한다")
    protected String templatePath;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTemplatePath() {
        // Returns null until a path has been set, because the field has no initial value.
        return templatePath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplatePath(String templatePath) {
        // Stores the value as given, with no trimming or validation, and null clears it.
        this.templatePath = templatePath;
    }
}
