/*
 * Mixin interface carrying a catalog id, with no-op defaults until overridden. withCatalogId sets
 * the id and returns this cast to T.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
public interface CatalogReference<T> extends ClassTransformTarget {
    default Long getCatalogId() { return null;}

    default void setCatalogId(final Long catalogId) {}

    default T withCatalogId(final Long catalogId) {
        this.setCatalogId(catalogId);
        return (T) this;
    }

}
