/*
 * Combines the marketing message and reward condition contracts under one shared type parameter T.
 */
package io.lanrara.common.persistence.domain.template.presentation;

public interface HasRewardConfiguration<T> extends HasMarketingMessage<T>, HasRewardCondition<T> {
}
