/*
 * Template interface holding one FileField, the files of a single upload field; its accessors
 * throw ClassTransformException until the class is transformed, and withFileField sets it and
 * returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.data.FileField;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasFileField<T> extends ClassTransformTarget {

    default FileField getFileField() {
        throw new ClassTransformException();
    }

    default void setFileField(FileField fileField) {
        throw new ClassTransformException();
    }

    default T withFileField(FileField fileField) {
        setFileField(fileField);
        return (T) this;
    }
}
