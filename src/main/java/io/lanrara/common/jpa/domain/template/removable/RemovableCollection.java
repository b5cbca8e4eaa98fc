/*
 * Child entity of the Removable one-to-many: each T_REMOVABLE_COLLECTION row points to its parent
 * through the REMOVABLE_ID foreign key, which this class owns. Removable's list is mapped by the
 * removable field here, so the link is written only from this side. JOINED inheritance gives
 * subclasses their own tables, joined on the primary key.
 */
package io.lanrara.common.jpa.domain.template.removable;

import io.lanrara.common.jpa.domain.annotation.Description;

import java.io.Serializable;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Cached in the same region as Removable, with the same READ_WRITE strategy.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_REMOVABLE_COLLECTION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "rcmStandardElements")
@Description(name = "ClassTransform 임시 테이블",
        comment = "JPA 를 로딩할 때 Class Transformation 에서 임시로 사용하는 테이블. 실제 서비스에서는 사용하지 않고 Class loading 시점에만 임시로 사용한다.")
public class RemovableCollection implements Serializable {

    /**
     * With IDENTITY the database assigns the id, so it stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "REMOVABLE_COL_ID")
    private Long id;

    /**
     * This is the owning side. optional=false means removable must be set before insert. Only
     * REFRESH cascades to the parent.
     */
    @ManyToOne(targetEntity = Removable.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "REMOVABLE_ID")
    private Removable removable;

    public Long getId() {
        return id;
    }

    public Removable getRemovable() {
        return removable;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This sets only the owning side. The parent's list is not touched, so also add this element
     * to getRemovableCollections() to keep the in-memory list in step.
     */
    public void setRemovable(Removable removable) {
        this.removable = removable;
    }

}
