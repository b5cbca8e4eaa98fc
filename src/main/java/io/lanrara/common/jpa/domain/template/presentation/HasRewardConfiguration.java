package io.lanrara.common.jpa.domain.template.presentation;

/**
 * {@link RewardClass}를 구성할 때 편의를 돕기 위함.
 *
 */
public interface HasRewardConfiguration<T>
		extends HasMarketingMessage<T>, // Reward 광고나 display 시 필요한 message들
		HasRewardCondition<T> {

}
