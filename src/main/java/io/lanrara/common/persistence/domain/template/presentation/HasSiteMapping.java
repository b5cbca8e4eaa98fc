/*
 * Describes an object linked to a site by a siteId string. The accessor defaults throw
 * ClassTransformException until overridden, and HasSiteMappingImpl declares the field.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasSiteMapping<T> extends ClassTransformTarget {
    default String getSiteId() {
        throw new ClassTransformException();
    }

    default void setSiteId(String siteId) {
        throw new ClassTransformException();
    }

    /**
     * Stores the id through setSiteId and returns this cast to T.
     */
    default T withSiteId(String siteId) {
        setSiteId(siteId);
        return (T) this;
    }
}
