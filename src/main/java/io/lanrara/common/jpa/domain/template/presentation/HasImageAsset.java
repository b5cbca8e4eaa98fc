package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

/**
 * oss asset 과 연결되는 값들을 모두 가지고 있을 때 사용한다.
 * 
 * > 이 interface 는 글을 구성하고 있는 요소들 중 하나에 사용되는 image 를 뜻합니다. > 즉 첨부할때 사용하는 확장 type 중 하나입니다. include 하시면 부가적으로
 * 해당 요소들을 함께 관리 할 수 있습니다.
 */
public interface HasImageAsset<T> extends ClassTransformTarget {

	/**
	 * These are the same members as HasAsset, so a class implementing both must override every
	 * shared default or it will not compile.
	 */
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
	 * Unchecked cast, so T must be the implementing type.
	 */
	default T withAsset(AttachAsset asset){
    setAsset(asset);
    return (T)this;
  }
}
