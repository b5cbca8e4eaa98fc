/*
 * Template interface for three SEO strings, the meta header, meta title and meta description; the
 * accessors throw ClassTransformException until the class is transformed, and each with method
 * sets one value and returns this as T, so calls can chain.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasSeoMetadata<T> extends ClassTransformTarget {

    default String getMetaHeader() {
        throw new ClassTransformException();
    }

    default void setMetaHeader(String metaHeader) {
        throw new ClassTransformException();
    }

    default String getMetaTitle() {
        throw new ClassTransformException();
    }

    default void setMetaTitle(String metaTitle) {
        throw new ClassTransformException();
    }

    default String getMetaDescription() {
        throw new ClassTransformException();
    }

    default void setMetaDescription(String metaDescription) {
        throw new ClassTransformException();
    }

    /**
     * Chained calls such as withMetaTitle(a).withMetaDescription(b) work only when T is the
     * implementing class, because each call returns this cast to T.
     */
    default T withMetaHeader(String metaHeader) {
        setMetaHeader(metaHeader);
        return (T) this;
    }

    default T withMetaTitle(String metaTitle) {
        setMetaTitle(metaTitle);
        return (T) this;
    }

    default T withMetaDescription(String metaDescription) {
        setMetaDescription(metaDescription);
        return (T) this;
    }
}
