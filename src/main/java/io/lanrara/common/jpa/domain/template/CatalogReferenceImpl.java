/*
 * Keeps a catalog ID in a stored column, so reads and writes persist where CatalogReference's
 * defaults return null and drop writes; it declares only the field and leaves the accessors to
 * Lombok.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

/**
 * Template for CatalogReference. Lombok generates getCatalogId and setCatalogId to match the
 * interface's methods, backed by CATALOG_ID.
 */
@TemplateClass(CatalogReference.class)
@Getter
@Setter
public class CatalogReferenceImpl implements EnhancedTemplate {

    /**
     * Null until set; sortable in the search index, with no searchable option set.
     */
    @GenericField(sortable = Sortable.YES)
    @Column(name = "CATALOG_ID")
    @Description(name = "Catalog ID", comment = "대상 카탈로그 ID")
    protected Long catalogId;

}
