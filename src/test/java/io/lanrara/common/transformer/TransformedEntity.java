/*
 * JPA entity on T_TRANSFORMED that declares only an id and a name; its class-level listener
 * upper-cases the name just before insert, so "first" is stored as "FIRST".
 */
package io.lanrara.common.transformer;

import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityListeners;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.PrePersist;
import jakarta.persistence.Table;

/**
 * The tests' entity: its audit and soft-delete state comes from AuditCreatedImpl and SoftDeleteImpl;
 * its own entity listener runs beside the one AuditCreatedImpl brings.
 */
@Entity
@Table(name = "T_TRANSFORMED")
@EntityListeners(TransformedEntity.NameListener.class)
public class TransformedEntity implements AuditCreated<TransformedEntity>, SoftDelete<TransformedEntity> {

    /**
     * The database assigns the key on insert; with IDENTITY that insert happens at persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "TRANSFORMED_ID")
    private Long id;

    @Column(name = "NAME")
    private String name;

    /**
     * No-argument constructor that JPA uses to create instances when loading rows.
     */
    public TransformedEntity() {
    }

    public TransformedEntity(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class NameListener {
        /**
         * Casts the argument to TransformedEntity; a null name throws NullPointerException and so
         * fails the persist.
         */
        @PrePersist
        public void prePersist(Object entity) {
            ((TransformedEntity) entity).name = ((TransformedEntity) entity).name.toUpperCase();
        }
    }
}
