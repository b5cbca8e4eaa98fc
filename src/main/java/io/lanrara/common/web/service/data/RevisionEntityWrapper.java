package io.lanrara.common.web.service.data;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

/**
 * Template interface of RevisionEntityWrapperImpl: the name of the entity a revision belongs to.
 */
public interface RevisionEntityWrapper extends ClassTransformTarget {

    default String getRevisionEntityName() {
        throw new ClassTransformException();
    }

    default void setRevisionEntityName(String revisionEntityName) {
        throw new ClassTransformException();
    }
}
