/*
 * Mixin with the same asset accessors as AssetMapping. By default getAsset returns null and
 * setAsset does nothing. withAsset sets the asset and returns this.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface ImageAssetMapping<T> extends ClassTransformTarget {

    default AttachAsset getAsset() {
        return null;
    }

    default void setAsset(AttachAsset asset) {
    }

    default T withAsset(AttachAsset asset) {
        setAsset(asset);
        return (T) this;
    }
}
