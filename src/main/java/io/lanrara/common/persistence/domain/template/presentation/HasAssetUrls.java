/*
 * Template interface for a list of asset URL strings; the accessors throw ClassTransformException
 * until the class is transformed, and withAssetUrls chains the setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;
import java.util.List;

@SuppressWarnings("unchecked")
public interface HasAssetUrls<T> extends ClassTransformTarget {

    default List<String> getAssetUrls() {
        throw new ClassTransformException();
    }

    default void setAssetUrls(List<String> assetUrls) {
        throw new ClassTransformException();
    }

    default T withAssetUrls(List<String> assetUrls) {
        setAssetUrls(assetUrls);
        // Returns this cast to T without a check, so T must name the implementing class.
        return (T) this;
    }
}
