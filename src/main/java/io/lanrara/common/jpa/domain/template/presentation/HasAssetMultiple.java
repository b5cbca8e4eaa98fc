/*
 * Lets a class carry a list of attached assets. The defaults read null and ignore writes, while
 * HasAssetMultipleImpl keeps a real list.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import java.util.List;

@SuppressWarnings("unchecked")
public interface HasAssetMultiple<T> extends ClassTransformTarget {

    /**
     * Null by default, whereas HasAssetMultipleImpl starts from an empty list.
     */
    default List<AttachAsset> getAssets() {
        return null;
    }

    default void setAssets(List<AttachAsset> assets) {
    }

    default T withAssets(List<AttachAsset> assets) {
        setAssets(assets);
        return (T) this;
    }
}
