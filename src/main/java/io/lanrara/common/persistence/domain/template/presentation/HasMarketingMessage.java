/*
 * Template interface for a marketing message and a marketing link, both strings; the accessors
 * throw ClassTransformException until the class is transformed, and the two with methods chain
 * their setters.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;
import io.lanrara.common.persistence.domain.template.exception.ClassTransformException;

@SuppressWarnings("unchecked")
public interface HasMarketingMessage<T> extends ClassTransformTarget {

    default String getMarketingMessage() {
        throw new ClassTransformException();
    }

    default void setMarketingMessage(String marketingMessage) {
        throw new ClassTransformException();
    }

    /**
     * The link is a value separate from the message, so either one can be set or left null on its
     * own.
     */
    default String getMarketingLink() {
        throw new ClassTransformException();
    }

    default void setMarketingLink(String marketingLink) {
        throw new ClassTransformException();
    }

    default T withMarketingMessage(String marketingMessage) {
        setMarketingMessage(marketingMessage);
        return (T) this;
    }

    default T withMarketingLink(String marketingLink) {
        setMarketingLink(marketingLink);
        return (T) this;
    }
}
