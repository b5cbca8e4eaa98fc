package io.lanrara.common.search.data;

import io.lanrara.common.jpa.domain.template.Attribute;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Test custom-field attribute of a member, indexed; it holds the Attribute state itself.
 */
@Entity
@Indexed
@Getter
@Setter
public class SearchAttribute implements Serializable, Attribute<SearchAttribute> {
    @Id
    @GeneratedValue
    private Long id;
    @GenericField
    private Long memberId;
    @KeywordField
    private String name;
    @Column(name = "ATTR_VALUE")
    @FullTextField(analyzer = "SIMPLE_STRING")
    private String value;
    @FullTextField(analyzer = "SIMPLE_STRING")
    private String txtValue;
    private Boolean customField;

    static SearchAttribute of(Long memberId, String name, String value, String txtValue) {
        SearchAttribute attribute = new SearchAttribute();
        attribute.memberId = memberId;
        attribute.name = name;
        attribute.value = value;
        attribute.txtValue = txtValue;
        attribute.customField = true;
        return attribute;
    }
}
