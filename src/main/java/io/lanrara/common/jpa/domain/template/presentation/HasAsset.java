/*
 * Declares asset accessors with no-op defaults: getters return null and setters discard their
 * argument until an implementing class supplies real members.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

public interface HasAsset<T> extends ClassTransformTarget {
    default String getAssetKey() {
        return null;
    }

    default void setAssetKey(String assetKey) {

    }

    default String getAssetUrl() {
    	return null;
	}

	default void setAssetUrl(String assetUrl) {
    	//Nothing
	}

	default Long getFileSize() {
    	return null;
	}

	default void setFileSize(Long fileSize) {
    	//Nothing
	}

    default String[] getAssetTags() {
        return null;
    }

    default void setAssetTags(String[] assetTag) {

    }

    default void setAsset(AttachAsset asset){

    }

    default AttachAsset getAsset(){
        return null;
    }
    /**
     * The unchecked cast to T is not verified here, so a wrong T fails only where the caller uses
     * the returned value.
     */
    default T withAsset(AttachAsset asset){
        setAsset(asset);
        return (T)this;
    }
}
