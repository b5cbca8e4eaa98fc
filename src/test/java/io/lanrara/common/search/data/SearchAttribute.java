package io.lanrara.common.search.data;

import io.lanrara.common.jpa.domain.template.Attribute;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

/**
 * Test custom-field attribute of a member, indexed; its Attribute state (name, value, long txtValue) comes from
 * AttributeImpl through the class transformation.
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

    static SearchAttribute of(Long memberId, String name, String value) {
        SearchAttribute attribute = new SearchAttribute().withName(name).withValue(value).withCustomField(true);
        attribute.memberId = memberId;
        return attribute;
    }
}
