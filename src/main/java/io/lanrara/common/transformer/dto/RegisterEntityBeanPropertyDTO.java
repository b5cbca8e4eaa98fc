package io.lanrara.common.transformer.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A property of a mapped entity. propertyType names its mapping (jakarta.persistence.Id, Basic,
 * Embedded, ManyToOne, OneToOne, OneToMany, ManyToMany, ElementCollection); for an association the
 * property class is the associated entity (the element of a collection). A property reached
 * through an association ("site.name") carries the association as join alias and its entity as
 * join class.
 */
@Getter
@AllArgsConstructor
public class RegisterEntityBeanPropertyDTO {

    private final String name;
    private final Class<?> propertyClass;
    private final String propertyType;
    private final String propertyJoinAlias;
    private final Class<?> propertyJoinClass;
}
