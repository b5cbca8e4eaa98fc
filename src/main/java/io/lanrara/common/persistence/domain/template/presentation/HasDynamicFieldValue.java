/*
 * Template interface for a template alias string; getTemplateAlias and setTemplateAlias throw
 * ClassTransformException until the class is transformed, and withTemplateAlias sets the alias and
 * returns this as T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasDynamicFieldValue<T> extends ClassTransformTarget {

    default String getTemplateAlias() {
        throw new ClassTransformException();
    }

    default void setTemplateAlias(String templateAlias) {
        throw new ClassTransformException();
    }

    default T withTemplateAlias(String templateAlias) {
        setTemplateAlias(templateAlias);
        return (T) this;
    }
}
