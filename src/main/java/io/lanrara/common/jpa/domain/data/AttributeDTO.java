/*
 * A mutable, serializable carrier of one attribute. withName and withValue return this so calls
 * can be chained, as in new AttributeDTO().withName("color").withValue("red").
 */
package io.lanrara.common.jpa.domain.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * An additional attribute (name and value) handed between entities and forms.
 */
@Getter
@Setter
public class AttributeDTO implements Serializable {

    protected Long id;

    protected String name;

    protected String value;

    protected LocalDateTime createdAt;

    public AttributeDTO withName(String name) {
        this.name = name;
        return this;
    }

    public AttributeDTO withValue(String value) {
        this.value = value;
        return this;
    }
}
