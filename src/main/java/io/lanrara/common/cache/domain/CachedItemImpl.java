/*
 * JPA entity stored in T_CACHED_ITEM that pairs an entity class name with a cache region name; the
 * database assigns the id from an identity column on insert.
 */
package io.lanrara.common.cache.domain;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_CACHED_ITEM")
@Getter
@Setter
public class CachedItemImpl implements CachedItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CACHED_ITEM_ID")
    protected Long id;

    @Column(name = "ENTITY_CLASS_NAME")
    protected String entityClassName;

    @Column(name = "CACHE_REGION")
    protected String cacheRegion;
}
