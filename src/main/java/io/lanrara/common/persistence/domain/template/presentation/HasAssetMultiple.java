/*
 * Template interface for a list of attached assets; getAssets and setAssets throw
 * ClassTransformException until the class is transformed, and withAssets sets the list and returns
 * this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import java.util.List;

@SuppressWarnings("unchecked")
public interface HasAssetMultiple<T> extends ClassTransformTarget {

    default List<AttachAsset> getAssets() {
        throw new ClassTransformException();
    }

    default void setAssets(List<AttachAsset> assets) {
        throw new ClassTransformException();
    }

    /**
     * Passes the list on as given; a null or shared list is not copied here.
     */
    default T withAssets(List<AttachAsset> assets) {
        setAssets(assets);
        return (T) this;
    }
}
