/*
 * Fluent URL contract for entities, paired with UrlMappingImpl, which names this interface in its
 * @TemplateClass.
 */
package io.lanrara.common.persistence.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface UrlMapping<T> extends ClassTransformTarget {

    /**
     * Every accessor default here only throws ClassTransformException, so calling one on an
     * implementer that supplies no body fails at runtime.
     */
    default String getUrl() {
        throw new ClassTransformException();
    }

    default void setUrl(final String url) {
        throw new ClassTransformException();
    }

    default String getUrlPrefix() {
        throw new ClassTransformException();
    }

    default void setUrlPrefix(final String urlPrefix) {
        throw new ClassTransformException();
    }

    default void generateUrl() {
        throw new ClassTransformException();
    }

    default T withUrl(String url) {
        // Sets the value through setUrl, then returns this cast to T so calls can chain; the cast
        // is unchecked.
        setUrl(url);
        return (T)this;
    }

    default T withUrlPrefix(String urlPrefix) {
        setUrlPrefix(urlPrefix);
        return (T)this;
    }


}
