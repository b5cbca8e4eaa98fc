/*
 * Template interface keeping three separate FileInfo lists, for existing, new and deleted files;
 * each pair of accessors throws ClassTransformException until the class is transformed, and each
 * with method sets one list and returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.data.FileInfo;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import java.util.List;

@SuppressWarnings("unchecked")
public interface HasFile<T> extends ClassTransformTarget {

    /**
     * The three lists are independent here: nothing moves a file from one list to another or
     * checks that a file appears in only one.
     */
    default List<FileInfo> getExistFiles() {
        throw new ClassTransformException();
    }

    default void setExistFiles(List<FileInfo> existFiles) {
        throw new ClassTransformException();
    }

    default List<FileInfo> getNewFiles() {
        throw new ClassTransformException();
    }

    default void setNewFiles(List<FileInfo> newFiles) {
        throw new ClassTransformException();
    }

    default List<FileInfo> getDeleteFiles() {
        throw new ClassTransformException();
    }

    default void setDeleteFiles(List<FileInfo> deleteFiles) {
        throw new ClassTransformException();
    }

    default T withExistFiles(List<FileInfo> existFiles) {
        setExistFiles(existFiles);
        return (T) this;
    }

    default T withNewFiles(List<FileInfo> newFiles) {
        setNewFiles(newFiles);
        return (T) this;
    }

    default T withDeleteFiles(List<FileInfo> deleteFiles) {
        setDeleteFiles(deleteFiles);
        return (T) this;
    }
}
