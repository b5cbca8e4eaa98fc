/*
 * Lets an entity hold a list of asset strings; add, remove and with return the entity cast to T so
 * calls can chain.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

import java.util.List;

/**
 *
 * You can attach multiple files to this entity
 *
 */
public interface HasAssetFileLink<T> extends ClassTransformTarget {

  default List<String> getAssets() {
    return null;
  }

  default void setAssets(final List<String> asset) {

  }

  /**
   * Removes every occurrence of each given string from the list that getAssets returns; null or
   * empty varargs change nothing.
   */
  default T removeAsset(final String... assets){

    if(assets != null && assets.length != 0){
      getAssets().removeAll(List.of(assets));
    }

    return (T) this;
  };

  /**
   * Changes the returned list in place, so it must be mutable; List.of throws on null elements.
   */
  default T addAsset(String... assets){
    if(assets != null && assets.length != 0){
      getAssets().addAll(List.of(assets));
    }

    return (T) this;
  };

  /**
   * Both a null and an empty list give false.
   */
  default boolean hasAssets(){

    if(getAssets() == null || getAssets().isEmpty()){
      return false;
    }

    return true;
  }

  default T withAssets(final List<String> assets){
    this.setAssets(assets);
    return (T) this;
  }


}
