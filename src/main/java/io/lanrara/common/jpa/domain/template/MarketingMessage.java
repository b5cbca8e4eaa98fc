/*
 * Mixin for a marketing message and its link, as two independent strings. By default both getters
 * return null and both setters do nothing. Each with method calls its setter and returns this cast
 * to T.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.ClassTransformTarget;

@SuppressWarnings("unchecked")
public interface MarketingMessage<T> extends ClassTransformTarget {

    default String getMarketingMessage() {
        return null;
    }

    default void setMarketingMessage(String marketingMessage) {
    }

    default String getMarketingLink() {
        return null;
    }

    default void setMarketingLink(String marketingLink) {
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
