/*
 * JPA entity on table T_REMOVABLE that owns a sorted list of RemovableCollection children. Its
 * description annotation says it is used only temporarily during class transformation while JPA
 * loads, not in normal service. The children hold the foreign key through their removable field,
 * and the parent only mirrors the link.
 */
package io.lanrara.common.jpa.domain.template.removable;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;

/**
 * JOINED inheritance gives each subclass its own table joined to T_REMOVABLE by primary key; rows
 * are cached READ_WRITE in region rcmStandardElements.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_REMOVABLE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "rcmStandardElements")
@Description(name = "ClassTransform 임시 테이블",
        comment = "JPA 를 로딩할 때 Class Transformation 에서 임시로 사용하는 테이블. 실제 서비스에서는 사용하지 않고 Class loading 시점에만 임시로 사용한다.")
public class Removable implements Serializable, RemovalEntity {

    /**
     * IDENTITY generation lets the database assign the id on insert, so it stays null until the
     * entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "REMOVABLE_ID")
    private Long id;

    /**
     * Because of mappedBy, adding to this list alone does not set the link; each child's removable
     * field must point here. Children dropped from the list are deleted, and PriorityComparator
     * orders the elements.
     */
    @OneToMany(targetEntity = RemovableCollection.class, mappedBy = "removable", orphanRemoval = true, cascade = CascadeType.ALL)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "rcmStandardElements")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    List<RemovableCollection> removableCollections = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public List<RemovableCollection> getRemovableCollections() {
        return removableCollections;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemovableCollections(
            List<RemovableCollection> removableCollections) {
        this.removableCollections = removableCollections;
    }

}
