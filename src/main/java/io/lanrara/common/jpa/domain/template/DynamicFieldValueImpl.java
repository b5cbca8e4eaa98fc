/*
 * Adds a template alias to the attribute data inherited from AttributeImpl. The alias maps to
 * TEMPLATE_ALIAS and is indexed as a sortable keyword. Unlike the DynamicFieldValue defaults,
 * which return null and false, these methods store and compare the value.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@TemplateClass(DynamicFieldValue.class)
public class DynamicFieldValueImpl extends AttributeImpl {

    /**
     * 템플릿 별칭
     */
    @Column(name = "TEMPLATE_ALIAS")
    @IndexField
    @Description(name="템플릿 KEY", comment = "동적 필드가 표시될 템플릿을 지정한다")
    @KeywordField(sortable = Sortable.YES)
    protected String templateAlias;

    public String getTemplateAlias() {
        return templateAlias;
    }

    public void setTemplateAlias(String templateAlias) {
        this.templateAlias = templateAlias;
    }

    public boolean isEqualTemplateAlias(String compareTo) {
        // StringUtils.equals accepts null on either side, so an unset alias matches only a null
        // argument. The comparison is case-sensitive, so "Main" and "main" differ.
        return StringUtils.equals(this.templateAlias, compareTo);
    }
}
