/*
 * Mixin for a name/value attribute with a customField flag. By default every getter returns null
 * and every setter ignores its argument. Each with method calls its setter and returns this cast
 * to T.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface Attribute<T> extends ClassTransformTarget {

    default String getName() {
        return null;
    }

    default void setName(String name) {
    }

    default String getValue() {
        return null;
    }

    default void setValue(String value) {
    }

    /**
     * The flag is a Boolean, not a boolean, so it can be absent, and the default returns null.
     */
    default Boolean getCustomField() {
        return null;
    }

    default void setCustomField(Boolean customField) {
    }

    default T withName(String name) {
        setName(name);
        return (T) this;
    }

    default T withValue(String value) {
        setValue(value);
        return (T) this;
    }

    default T withCustomField(Boolean customField) {
        setCustomField(customField);
        return (T) this;
    }
}
