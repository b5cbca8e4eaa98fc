/*
 * Template interface pairing a version string with a PublishStatusType of DRAFT, PUBLISHED,
 * OUT_DATED or DISCARDED; the accessors throw ClassTransformException until the class is
 * transformed, and each with method sets one value and returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import io.lanrara.common.persistence.domain.type.PublishStatusType;

@SuppressWarnings("unchecked")
public interface HasVersion<T> extends ClassTransformTarget {

    default String getVersion() {
        throw new ClassTransformException();
    }

    default void setVersion(String version) {
        throw new ClassTransformException();
    }

    default PublishStatusType getPublishStatus() {
        throw new ClassTransformException();
    }

    /**
     * Any status may be set from any other; no transition between states is checked here.
     */
    default void setPublishStatus(PublishStatusType publishStatus) {
        throw new ClassTransformException();
    }

    default T withVersion(String version) {
        setVersion(version);
        return (T) this;
    }

    default T withPublishStatus(PublishStatusType publishStatus) {
        setPublishStatus(publishStatus);
        return (T) this;
    }
}
