/*
 * Template interface for an alias group string: the accessors throw ClassTransformException until
 * the implementing class is transformed, and withAliasGroup chains the setter.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasAliasGroup<T> extends ClassTransformTarget {

    default String getAliasGroup() {
        throw new ClassTransformException();
    }

    default void setAliasGroup(String aliasGroup) {
        throw new ClassTransformException();
    }

    default T withAliasGroup(String aliasGroup) {
        setAliasGroup(aliasGroup);
        // The cast is unchecked, which is why the annotation sits on the interface; T must be the
        // implementing type.
        return (T) this;
    }
}
