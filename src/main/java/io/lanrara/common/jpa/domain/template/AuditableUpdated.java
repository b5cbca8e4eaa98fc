/*
 * Embeddable group of the three update-audit columns. Hibernate Search indexes updatedAt and
 * updatedBy, and the user type has no search annotation.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.type.AuditUserType;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.engine.backend.types.Sortable;

/**
 * Embedded updated audit values: when, by whom and by which kind of user.
 */
@Embeddable
@Getter
@Setter
public class AuditableUpdated implements Serializable {

    /**
     * Sortable in the search index, so search results can be ordered by last update time.
     */
    @Column(name = "UPDATED_AT")
    @GenericField(sortable = Sortable.YES)
    protected LocalDateTime updatedAt;

    /**
     * A keyword field is indexed whole, without analysis, so searches match the exact user value.
     */
    @Column(name = "UPDATED_BY")
    @KeywordField
    protected String updatedBy;

    /**
     * Stored by constant name. Renaming an AuditUserType constant breaks rows already stored,
     * while reordering the constants does not.
     */
    @Column(name = "UPDATED_BY_USER_TYPE")
    @Enumerated(EnumType.STRING)
    protected AuditUserType updatedByUserType;
}
