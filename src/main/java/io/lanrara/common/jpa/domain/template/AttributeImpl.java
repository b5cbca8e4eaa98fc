/*
 * Template for a name/value attribute whose value goes into one of two columns by length. setValue
 * chooses the column and getValue reads back, preferring the long-text column. The name and value
 * are mapped for Hibernate Search, and @TemplateClass ties this class to Attribute.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import com.google.common.base.MoreObjects;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@TemplateClass(Attribute.class)
public class AttributeImpl implements EnhancedTemplate {

    @Column(name = "ATTR_NAME")
    @IndexField
    @AdminField(name = "AttributeImpl_Name", fieldType = PresentationFieldType.STRING, order = 100, headerField = @HeaderField(order = 100), required = true)
    @KeywordField(searchable = Searchable.YES, sortable = Sortable.YES)
    @Description(name = "NAME", comment = "추가 속성 Key")
    @Getter @Setter
    protected String name;

    @Column(name = "ATTR_VALUE")
    @IndexField(columnNames = {"ATTR_NAME", "ATTR_VALUE"})
    @Description(name = "VALUE", comment = "추가 속성 Value, 입력한 필드값(String)")
    @AdminField(name = "AttributeImpl_Value", fieldType = PresentationFieldType.TEXT, order = 200, headerField = @HeaderField(order = 200), required = true)
    @FullTextField(analyzer = "SIMPLE_STRING")
    protected String value;

    /**
     * Null whenever the value fits in ATTR_VALUE. setValue clears it, so a stale long value cannot
     * shadow a later short one.
     */
    @Column(name = "ATTR_TXT_VALUE")
    @Text
    @Description(name = "VALUE(TEXT)", comment = "입력한 값이 255자 이내의 짧은 값이면 ATTR_VALUE를, 255자 이상의 큰 값이면 ATTR_TXT_VALUE를 사용해 값을 저장한다")
    @FullTextField(analyzer = "SIMPLE_STRING")
    @Setter
    protected String txtValue;

    @Column(name = "IS_CUSTOM_FIELD")
    @Description(name = "커스텀 필드 여부", comment = "커스텀 필드로 사용됐는지 여부. 커스텀 필드로 사용된 속성 정보인 경우, 관리자도구의 속성값에 노출되지 않는다. 커스텀 필드에 대해서는 CustomField 참고")
    @Getter @Setter
    protected Boolean customField;

    /**
     * Returns txtValue when it is non-null, otherwise value, so long values come back in full
     * rather than as the 100-character prefix.
     */
    public String getValue() {
        return StringUtils.defaultString(txtValue, value);
    }

    public void setValue(String value) {
        // StringUtils.length treats null as 0, so null takes the short branch. Example: a
        // 300-character string stores its first 100 characters in value and all 300 in txtValue. A
        // 255-character string is stored as is, with txtValue null.
        if (StringUtils.length(value) > 255) {
            this.value = StringUtils.left(value, 100);
            this.txtValue = value;
        } else {
            this.value = value;
            this.txtValue = null;
        }
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("name", getName())
            .add("value", getValue())
            .add("customField", getCustomField())
            .toString();
    }
}
