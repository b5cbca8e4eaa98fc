/*
 * Describes an object that holds a MultipleAssetForm value. The get and set defaults throw
 * ClassTransformException until an implementation overrides them, and HasMultipleAssetFormImpl
 * declares the field they read and write.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.data.MultipleAssetForm;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

public interface HasMultipleAssetForm<T> extends ClassTransformTarget {
    default MultipleAssetForm getMultipleAssetForm() {
        throw new ClassTransformException();
    }

    default void setMultipleAssetForm(MultipleAssetForm multipleAssetForm) {
        throw new ClassTransformException();
    }

    /**
     * Stores the form through setMultipleAssetForm and returns this cast to T so the call can be
     * chained.
     */
    default T withMultipleAssetForm(MultipleAssetForm multipleAssetForm) {
        setMultipleAssetForm(multipleAssetForm);
        return (T) this;
    }
}
