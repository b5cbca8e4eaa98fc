package io.lanrara.common.jpa.domain.template;

/**
 * Only combines ServiceIdMapping and ClassTransformTarget. It adds no members.
 */
public interface RewardSupport<T> extends ServiceIdMapping<T>, ClassTransformTarget {

}
