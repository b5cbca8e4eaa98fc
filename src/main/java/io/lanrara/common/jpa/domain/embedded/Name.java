/*
 * Embeddable holder of a person's name in three parts, each mapped to its own column in the owning
 * entity's table.
 */
package io.lanrara.common.jpa.domain.embedded;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A person's name in its parts.
 */
@Embeddable
@Getter
@Setter
public class Name implements Serializable {

    @Column(name = "FIRST_NAME")
    protected String firstName;

    @Column(name = "MIDDLE_NAME")
    protected String middleName;

    @Column(name = "LAST_NAME")
    protected String lastName;
}
