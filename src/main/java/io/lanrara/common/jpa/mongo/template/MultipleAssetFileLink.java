/*
 * Default methods give an implementing type a fluent, nullable list of link strings; add and
 * remove first install an empty list when the getter returns null, then mutate whatever list the
 * getter returns, so implementers must override both accessors.
 */
package io.lanrara.common.jpa.mongo.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

import java.util.ArrayList;
import java.util.List;

public interface MultipleAssetFileLink<T> extends ClassTransformTarget {
    default List<String> getAssetFileLink() {
        return null;
    }

    default void setAssetFileLink(List<String> assetFileLink) {
    }

    default T withAssetFileLink(List<String> assetFileLink) {
        setAssetFileLink(assetFileLink);
        // Unchecked cast; T must be the implementing type.
        return (T) this;
    }

    default boolean hasAssetFileLink() {
        return getAssetFileLink() != null;
    }

    default T addAssetFileLink(String... links) {
        if (this.getAssetFileLink() == null)
            this.setAssetFileLink(new ArrayList<>());
        for (String link : links)
            this.getAssetFileLink().add(link);
        return (T) this;
    }

    default T removeAssetFileLink(String... links) {
        if (this.getAssetFileLink() == null)
            this.setAssetFileLink(new ArrayList<>());
        for (String link : links)
            this.getAssetFileLink().remove(link);
        return (T) this;
    }
}
