/*
 * Mixin for three page metadata strings: title, description and header. By default every getter
 * returns null and every setter does nothing. Each with method calls its setter and returns this
 * cast to T, so the values can be set in one chain.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface SeoMetadata<T> extends ClassTransformTarget {

    default String getMetaTitle() {
        return null;
    }

    default void setMetaTitle(String metaTitle) {
    }

    default String getMetaDescription() {
        return null;
    }

    default void setMetaDescription(String metaDescription) {
    }

    /**
     * The three values are independent, and no default derives one from another.
     */
    default String getMetaHeader() {
        return null;
    }

    default void setMetaHeader(String metaHeader) {
    }

    default T withMetaTitle(String metaTitle) {
        setMetaTitle(metaTitle);
        return (T) this;
    }

    default T withMetaDescription(String metaDescription) {
        setMetaDescription(metaDescription);
        return (T) this;
    }

    default T withMetaHeader(String metaHeader) {
        setMetaHeader(metaHeader);
        return (T) this;
    }
}
